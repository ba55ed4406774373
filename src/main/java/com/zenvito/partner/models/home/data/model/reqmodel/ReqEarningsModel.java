/*
 * Request body for the earnings call; HomeRepo.loadEarningsData fills its one field, the login
 * key, before the request is sent.
 */
package com.zenvito.partner.models.home.data.model.reqmodel;

import com.zenvito.partner.bases.data.reqmodel.BaseRequestModel;

/**
 * 收益请求model
 */

public class ReqEarningsModel extends BaseRequestModel{
    private String loginKey; //登录口令

    public String getLoginKey() {
        return loginKey;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }
}
