/*
 * Extends BaseRequestModel directly. Both setters store their values unchanged, with no length or
 * match check on the password.
 */
package com.zenvito.partner.models.personalcenter.data.model.reqmodel;

import com.zenvito.partner.bases.data.reqmodel.BaseRequestModel;

/**
 * Request body of user/resetPassword: the phone and the new password.
 */
public class ReqResetPasswordModel extends BaseRequestModel {
    private String phoneNo;
    private String password;

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
