/*
 * Adds the current password and the new password to ReqCommonModel.
 */
package com.zenvito.partner.models.personalcenter.data.model.reqmodel;

import com.zenvito.partner.bases.data.reqmodel.ReqCommonModel;

/**
 * Request body of user/updatePassword: the login key, the old and the new password.
 */
public class ReqUpdatePasswordModel extends ReqCommonModel {
    private String password;
    private String newPassword;

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Nothing in this class checks that the new password differs from the old one.
     */
    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
