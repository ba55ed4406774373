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

    public void setDictId(String dictId) {
        this.dictId = dictId;
    }

    public String getDictName() {
        return dictName;
    }

    public void setDictName(String dictName) {
        this.dictName = dictName;
    }
}
