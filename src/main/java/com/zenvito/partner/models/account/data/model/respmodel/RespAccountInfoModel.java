/*
 * A read-only account snapshot. The balance is kept as already formatted text, to be shown as is
 * rather than computed with.
 */
package com.zenvito.partner.models.account.data.model.respmodel;

/**
 * Data of acc/accountInfo: the balance as formatted text and the account state (NORMAL or other).
 */
public class RespAccountInfoModel {
    private String balance;
    private String accStatus;

    public String getBalance() {
        return balance;
    }

    public String getAccStatus() {
        return accStatus;
    }
}
