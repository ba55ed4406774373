package com.zenvito.partner.models.account.data.model.respmodel;

/**
 * Data of acc/withdrawFee: the tax withheld for the amount asked.
 */
public class RespWithdrawFeeModel {
    private String fee;

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }
}
