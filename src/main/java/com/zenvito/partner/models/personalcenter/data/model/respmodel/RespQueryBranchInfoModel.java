/*
 * name and clearingBankCode can be read and written. code has only a setter, so nothing in this
 * class reads it back.
 */
package com.zenvito.partner.models.personalcenter.data.model.respmodel;

/**
 * One branch of bankCard/findAllBankInfo.
 */
public class RespQueryBranchInfoModel {
    private String name;
    private String code;
    private String clearingBankCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getClearingBankCode() {
        return clearingBankCode;
    }

    public void setClearingBankCode(String clearingBankCode) {
        this.clearingBankCode = clearingBankCode;
    }
}
