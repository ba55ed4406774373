/*
 * Pairs one month label with the entries of that month, in the order the response lists them.
 */
package com.zenvito.partner.models.account.data.model.respmodel;

import java.util.List;

/**
 * One month of acc/history: the month label and that month's entries.
 */
public class RespAccountHistoriesMode {
    private String month;
    private List<RespAccountHistorieMode> accList;

    public String getMonth() {
        return month;
    }

    public List<RespAccountHistorieMode> getAccList() {
        return accList;
    }
}
