/*
 * Holds the result of a withdraw eligibility check plus the settle card details. It is
 * Serializable so the whole object can travel in an Intent extra, and its setters let a caller
 * build or adjust one locally.
 */
package com.zenvito.partner.models.account.data.model.respmodel;

import java.io.Serializable;

/**
 * Data of acc/validateWithdrawStatus: TRUE, FALSE or NO_SETTLE_CARD, with the settle card's bank
 * and number. Carried to WithdrawAty as an extra.
 */
public class RespValidateWithdrawStatusModel implements Serializable {
    /**
     * Kept as a string, so a value outside the three listed ones passes through unchanged.
     */
    private String withdrawStatus;
    private String bankName;
    private String bankAccountNo;

    public String getWithdrawStatus() {
        return withdrawStatus;
    }

    public void setWithdrawStatus(String withdrawStatus) {
        this.withdrawStatus = withdrawStatus;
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
