/*
 * Request body for logout that adds only the login key to whatever BaseRequestModel holds.
 */
package com.zenvito.partner.models.personalcenter.data.model.reqmodel;

import com.zenvito.partner.bases.data.reqmodel.BaseRequestModel;

public class ReqLogOutModel extends BaseRequestModel{
    private String loginKey;

    public String getLoginKey() {
        return loginKey;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }
}
