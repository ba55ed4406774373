/*
 * Extends BaseRequestModel directly and holds four values, each stored unchanged by its setter.
 */
package com.zenvito.partner.models.personalcenter.data.model.reqmodel;

import com.zenvito.partner.bases.data.reqmodel.BaseRequestModel;

/**
 * Request body of user/register.
 */
public class ReqRegisterModel extends BaseRequestModel {
    private String phoneNo;
    private String password;
    private String parentUserNo;
    private String checkCode;

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setParentUserNo(String parentUserNo) {
        this.parentUserNo = parentUserNo;
    }

    /**
     * This request names the code checkCode, while ReqFindPasswordModel and
     * ReqUpdateTelCheckCodeModel name theirs code, so a copied value must go through the matching
     * setter.
     */
    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }
}
