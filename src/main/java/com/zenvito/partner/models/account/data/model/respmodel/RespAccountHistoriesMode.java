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

    public void setMonth(String month) {
        this.month = month;
    }

    public List<RespAccountHistorieMode> getAccList() {
        return accList;
    }

    public void setAccList(List<RespAccountHistorieMode> accList) {
        this.accList = accList;
    }
}
