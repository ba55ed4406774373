/*
 * A history entry that is read-only apart from the amount, which is the one field a caller may
 * rewrite after parsing. All values, dates and amounts included, stay strings as received.
 */
package com.zenvito.partner.models.account.data.model.respmodel;

/**
 * One entry of acc/history. symbol SUBTRACT marks money going out; WITHDRAW entries carry the
 * paymentId their progress is looked up by.
 */
public class RespAccountHistorieMode {
    private String bussinessType;
    private String bussinessName;
    private String paymentId;
    private String countDate;
    private String symbol;
    private String amount;

    public String getBussinessType() {
        return bussinessType;
    }

    public String getBussinessName() {
        return bussinessName;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getCountDate() {
        return countDate;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * Replaces the received amount text. The other fields have no setters and keep what the
     * response held.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }
}
