/*
 * Holds the login key and the amount as plain strings, so the amount goes out exactly as the
 * caller formatted it. The same request type serves both the fee query and the withdrawal.
 */
package com.zenvito.partner.models.account.data.model.reqmodel;

import com.zenvito.partner.bases.data.reqmodel.BaseRequestModel;

/**
 * Request body for acc/withdrawFee and acc/withdraw: the login key and the amount.
 */
public class ReqWithdrawFeeModel extends BaseRequestModel {
    private String loginKey;
    private String amount;

    public String getLoginKey() {
        return loginKey;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
