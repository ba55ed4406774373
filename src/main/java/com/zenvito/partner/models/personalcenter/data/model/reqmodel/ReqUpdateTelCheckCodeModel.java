/*
 * Adds the new phone and its code to ReqCommonModel. Both are stored unchanged, and the phone is
 * not run through PhoneValidator here.
 */
package com.zenvito.partner.models.personalcenter.data.model.reqmodel;

import com.zenvito.partner.bases.data.reqmodel.ReqCommonModel;

/**
 * Request body of user/changePhoneNo: the login key, the new phone and its check code.
 */
public class ReqUpdateTelCheckCodeModel extends ReqCommonModel {
    private String phoneNo;
    private String code;

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
