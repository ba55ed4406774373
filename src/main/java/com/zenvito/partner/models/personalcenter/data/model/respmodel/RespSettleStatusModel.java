/*
 * Read-only holder with two getters. Each state is a plain string compared by value, and null if
 * absent.
 */
package com.zenvito.partner.models.personalcenter.data.model.respmodel;

/**
 * Data of user/settleStatus: the settle-card state (INIT/SUCCESS) and the real-name state
 * (INIT/REJECT/BASEINFO_INIT/SUCCESS).
 */
public class RespSettleStatusModel {
    private String settleStatus;
    private String realNameStatus;

    public String getSettleStatus() {
        return settleStatus;
    }

    public String getRealNameStatus() {
        return realNameStatus;
    }
}
