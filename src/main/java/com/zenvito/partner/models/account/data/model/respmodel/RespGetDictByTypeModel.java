/*
 * A read-only pair for one dictionary option: the id travels back to the server and the name is
 * what the user sees.
 */
package com.zenvito.partner.models.account.data.model.respmodel;

/**
 * One entry of dict/getDictByType: the id sent as the history filter and the name shown.
 */
public class RespGetDictByTypeModel {
    private String dictId;
    private String dictName;

    public String getDictId() {
        return dictId;
    }

    public String getDictName() {
        return dictName;
    }
}
