/*
 * Extends BaseRequestModel directly, so it carries no login key of its own.
 */
package com.zenvito.partner.models.personalcenter.data.model.reqmodel;

import com.zenvito.partner.bases.data.reqmodel.BaseRequestModel;

/**
 * Request body of user/login: the user name (the phone) and the password.
 */
public class ReqLoginModel extends BaseRequestModel {
    private String userName;
    private String password;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Stored as given; nothing in this class transforms the password.
     */
    public void setPassword(String password) {
        this.password = password;
    }
}
