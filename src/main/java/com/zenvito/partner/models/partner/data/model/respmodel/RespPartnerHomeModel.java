/*
 * Serializable envelope holding a status code, a message, an isAllowed flag and the partner home
 * payload, each with a plain getter and setter. The code and the flag are Strings, so any test on
 * them needs a string comparison, and a null data field is accepted as is.
 */
package com.zenvito.partner.models.partner.data.model.respmodel;

import java.io.Serializable;

/**
 * 合伙人
 */

public class RespPartnerHomeModel implements Serializable {
    private String code;
    private String isAllowed;
    private String msg;
    private RespPartnerHomeDataModel data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIsAllowed() {
        return isAllowed;
    }

    public void setIsAllowed(String isAllowed) {
        this.isAllowed = isAllowed;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public RespPartnerHomeDataModel getData() {
        return data;
    }

    public void setData(RespPartnerHomeDataModel data) {
        this.data = data;
    }
}
