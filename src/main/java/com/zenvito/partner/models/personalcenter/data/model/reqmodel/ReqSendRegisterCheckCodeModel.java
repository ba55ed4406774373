/*
 * Extends BaseRequestModel directly and holds the phone and the business type.
 */
package com.zenvito.partner.models.personalcenter.data.model.reqmodel;

import com.zenvito.partner.bases.data.reqmodel.BaseRequestModel;

/**
 * Request body of user/sendCheckCode: the phone and the purpose of the code
 * (REGISTER, FINDPASSWORD or CHANGEPHONENO).
 */
public class ReqSendRegisterCheckCodeModel extends BaseRequestModel {
    private String phoneNo;
    private String businessType;

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    /**
     * Any string is accepted here; nothing in this class limits the value to the listed purposes.
     */
    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }
}
