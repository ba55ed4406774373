/*
 * Request body that AccountService.accountHistories posts to acc/history. It carries the login
 * key, busCode and the start date as plain strings, and the setters store them with no checks or
 * conversion.
 */
package com.zenvito.partner.models.account.data.model.reqmodel;

import com.zenvito.partner.bases.data.reqmodel.BaseRequestModel;

public class ReqAccountHistoriesModel extends BaseRequestModel {
    private String loginKey;
    private String busCode;//机构号
    private String startDate;//查询起始时间

    public String getLoginKey() {
        return loginKey;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getBusCode() {
        return busCode;
    }

    public void setBusCode(String busCode) {
        this.busCode = busCode;
    }
}
