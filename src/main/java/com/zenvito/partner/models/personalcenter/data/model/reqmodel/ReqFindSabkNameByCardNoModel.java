/*
 * Adds one card-number field to ReqCommonModel. The setter keeps the number exactly as typed,
 * spaces included.
 */
package com.zenvito.partner.models.personalcenter.data.model.reqmodel;

import com.zenvito.partner.bases.data.reqmodel.ReqCommonModel;

/**
 * Request body of bankCard/findSabkNameByCardNo: the login key and the card number.
 */
public class ReqFindSabkNameByCardNoModel extends ReqCommonModel {
    private String cardNo;

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
