/*
 * Request model that adds a login key string to the fields inherited from BaseRequestModel, with a
 * plain getter and setter.
 */
package com.zenvito.partner.bases.data.reqmodel;

/**
 * 包含公共请求参数的请求模型
 */

public class ReqCommonModel extends BaseRequestModel {
    private String loginKey;

    public String getLoginKey() {
        return loginKey;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }
}
