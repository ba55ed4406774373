/*
 * Read mostly as received. Only the amount and the card's bank and number have setters, so a
 * caller can rewrite those display fields while the status, dates and failReason keep the server's
 * values.
 */
package com.zenvito.partner.models.account.data.model.respmodel;

/**
 * Data of acc/withdrawProcess: SUCCESS, FAIL (with failReason) or pending, with the amount, dates
 * and the card.
 */
public class RespWithdrawProcessModel {
    private String remitBillStatus;
    private String remitAmount;
    private String withdrawDate;
    /**
     * Both dates stay strings in whatever format the server sends; nothing here parses them.
     */
    private String lastUpdateDate;
    private String failReason;
    private String bankName;
    private String bankAccountNo;

    public String getRemitBillStatus() {
        return remitBillStatus;
    }

    public String getRemitAmount() {
        return remitAmount;
    }

    public void setRemitAmount(String remitAmount) {
        this.remitAmount = remitAmount;
    }

    public String getWithdrawDate() {
        return withdrawDate;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public String getFailReason() {
        return failReason;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }
}
