/*
 * Read-only holder with three getters; any field the response lacks is returned as null.
 */
package com.zenvito.partner.models.personalcenter.data.model.respmodel;

/**
 * Data of bankCard/findSabkNameByCardNo: the bank a card number belongs to.
 */
public class RespFindSabkNameByCardNoModel {
    private String agencyName;
    private String agencyCode;
    private String providerCode;

    public String getAgencyName() {
        return agencyName;
    }

    public String getAgencyCode() {
        return agencyCode;
    }

    public String getProviderCode() {
        return providerCode;
    }
}
