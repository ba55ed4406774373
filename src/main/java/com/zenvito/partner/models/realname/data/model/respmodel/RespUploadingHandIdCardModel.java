/*
 * Holds one stored image path returned for the submit-audit page, with a plain getter and setter.
 */
package com.zenvito.partner.models.realname.data.model.respmodel;

public class RespUploadingHandIdCardModel {
    private String identityCardFilePath3;

    public String getIdentityCardFilePath3() {
        return identityCardFilePath3;
    }

    public void setIdentityCardFilePath3(String identityCardFilePath3) {
        this.identityCardFilePath3 = identityCardFilePath3;
    }
}
