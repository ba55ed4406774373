/*
 * Result payload of AccountService.withdraw, delivered from acc/withdraw inside BaseResponseModel.
 * It holds the target bank card and bank name, the fee, the remitted and settled amounts, and the
 * settlement result and time. Every value, money included, is kept as the string received, so
 * callers must parse amounts themselves. A field the response leaves out simply stays null.
 */
package com.zenvito.partner.models.account.data.model.respmodel;

import java.io.Serializable;

public class RespWithdrawModel implements Serializable {
    private String bankCardNo;
    private String bankName;
    /**
     * fee, remitAmount and settleAmount are separate strings, and nothing here enforces any
     * arithmetic relation between them.
     */
    private String fee;
    private String remitAmount;
    private String settleAmount;
    private String settleResult;
    private String settleTime;

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getRemitAmount() {
        return remitAmount;
    }

    public void setRemitAmount(String remitAmount) {
        this.remitAmount = remitAmount;
    }

    public String getSettleAmount() {
        return settleAmount;
    }

    public void setSettleAmount(String settleAmount) {
        this.settleAmount = settleAmount;
    }

    public String getSettleResult() {
        return settleResult;
    }

    public void setSettleResult(String settleResult) {
        this.settleResult = settleResult;
    }

    public String getSettleTime() {
        return settleTime;
    }

    public void setSettleTime(String settleTime) {
        this.settleTime = settleTime;
    }
}
