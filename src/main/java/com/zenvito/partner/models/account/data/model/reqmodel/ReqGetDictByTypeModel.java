/*
 * Carries the two fields of a dictionary lookup; a caller fills them through the setters before
 * the object is sent as the request body.
 */
package com.zenvito.partner.models.account.data.model.reqmodel;

import com.zenvito.partner.bases.data.reqmodel.BaseRequestModel;

/**
 * Request body for dict/getDictByType: the login key and the dictionary type asked for.
 */
public class ReqGetDictByTypeModel extends BaseRequestModel {
    private String loginKey;
    private String dictType;

    public String getLoginKey() {
        return loginKey;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    public void setDictType(String dictType) {
        this.dictType = dictType;
    }
}
