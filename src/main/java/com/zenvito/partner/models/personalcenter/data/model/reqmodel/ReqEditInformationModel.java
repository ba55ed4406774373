/*
 * Adds settlement-card fields to what ReqCommonModel carries. Each setter stores its argument
 * unchanged, with no format check on the account number or the codes, and nothing in this class
 * reads the fields back.
 */
package com.zenvito.partner.models.personalcenter.data.model.reqmodel;

import com.zenvito.partner.bases.data.reqmodel.ReqCommonModel;

/**
 * Request body of user/editInformation: the login key and the settlement card.
 */
public class ReqEditInformationModel extends ReqCommonModel {
    /**
     * Four separate codes travel here (alliedBankCode, bankCode, sabkCode, plus the region codes),
     * and each must be set on its own; none is derived from another.
     */
    private String alliedBankCode;
    private String bankAccountName;
    private String bankAccountNo;
    private String bankCode;
    private String bankName;
    /**
     * city and province sit beside cityName and provinceName, and each is set separately, so the
     * caller must fill both forms of the region.
     */
    private String city;
    private String province;
    private String sabkCode;
    private String cityName;
    private String provinceName;

    public void setAlliedBankCode(String alliedBankCode) {
        this.alliedBankCode = alliedBankCode;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSabkCode(String sabkCode) {
        this.sabkCode = sabkCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
