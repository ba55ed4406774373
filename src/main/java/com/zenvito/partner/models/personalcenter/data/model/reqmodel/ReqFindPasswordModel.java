/*
 * Extends BaseRequestModel directly, unlike the ReqCommonModel requests. Both setters keep the
 * value unchanged, and the phone is not checked here.
 */
package com.zenvito.partner.models.personalcenter.data.model.reqmodel;

import com.zenvito.partner.bases.data.reqmodel.BaseRequestModel;

/**
 * Request body of user/findPassword: the phone and the check code sent to it.
 */
public class ReqFindPasswordModel extends BaseRequestModel {
    private String phoneNo;
    private String code;

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
