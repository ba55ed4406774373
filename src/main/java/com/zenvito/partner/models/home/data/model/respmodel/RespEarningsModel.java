/*
 * One entry in the list that the earnings call returns inside BaseResponseModel, which
 * HomeView.showEarnings receives as it arrived. Every field, counts and amounts alike, is a
 * String, so values keep the server's formatting and must be parsed before any arithmetic or
 * comparison.
 */
package com.zenvito.partner.models.home.data.model.respmodel;

/**
 * 收益返回model
 */

public class RespEarningsModel {
    private String businessName; //业务名称
    private String customerAmount; //客户收益金额
    private String customerCount; //客户数量
    private String incomeAmount; //收益金额
    private String levelAmount;

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getCustomerAmount() {
        return customerAmount;
    }

    public void setCustomerAmount(String customerAmount) {
        this.customerAmount = customerAmount;
    }

    public String getCustomerCount() {
        return customerCount;
    }

    public void setCustomerCount(String customerCount) {
        this.customerCount = customerCount;
    }

    public String getIncomeAmount() {
        return incomeAmount;
    }

    public void setIncomeAmount(String incomeAmount) {
        this.incomeAmount = incomeAmount;
    }

    public String getLevelAmount() {
        return levelAmount;
    }

    public void setLevelAmount(String levelAmount) {
        this.levelAmount = levelAmount;
    }
}
