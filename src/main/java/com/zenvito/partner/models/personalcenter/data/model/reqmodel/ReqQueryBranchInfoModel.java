/*
 * Adds three search fields to ReqCommonModel. Each setter stores its value unchanged.
 */
package com.zenvito.partner.models.personalcenter.data.model.reqmodel;

import com.zenvito.partner.bases.data.reqmodel.ReqCommonModel;

/**
 * Request body of bankCard/findAllBankInfo: the login key, the area (city) code, the bank
 * code and the typed branch name.
 */
public class ReqQueryBranchInfoModel extends ReqCommonModel {
    private String areaCode;
    private String bankCode;
    private String bankName;

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    /**
     * bankName holds the typed search text rather than a code, so an empty value is passed on as
     * empty.
     */
    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
