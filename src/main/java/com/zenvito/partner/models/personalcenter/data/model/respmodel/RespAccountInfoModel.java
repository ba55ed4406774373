/*
 * Read-only holder with getters only, so its values come from outside the class.
 */
package com.zenvito.partner.models.personalcenter.data.model.respmodel;

import java.io.Serializable;

/**
 * Data of user/userInfo: name, balance, level, settle state and VIP grade. Serializable, as it
 * is put into a Bundle for the account page.
 */
public class RespAccountInfoModel implements Serializable {
    private String name;
    /**
     * The amount is kept as text, so callers show it as received or parse it themselves.
     */
    private String amountTotal;
    private String levelName;
    /**
     * Both status fields are plain strings, so a status check is a string comparison and returns
     * false on null.
     */
    private String settleStatus;
    private String syncGradeName;
    private String syncGradeStatus;

    public String getName() {
        return name;
    }

    public String getAmountTotal() {
        return amountTotal;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getSettleStatus() {
        return settleStatus;
    }

    public String getSyncGradeName() {
        return syncGradeName;
    }

    public String getSyncGradeStatus() {
        return syncGradeStatus;
    }
}
