/*
 * Plain data holder for the partner home-page payload returned by the recommenderHomePage call and
 * passed unchanged by the presenter to PartnerHomeView.showHomeData. Every field, counts included,
 * is a String with a plain getter and setter and no checks, so any value the response lacks simply
 * stays null.
 */
package com.zenvito.partner.models.partner.data.model.respmodel;

/**
 * 合伙人
 */

public class RespPartnerHomeDataModel {
    private String agentName;
    private String agentPhone;
    /**
     * The count fields are Strings, not numbers, so they can be shown as they are but must be
     * parsed before any sum or comparison; compared as text, "12" sorts before "3".
     */
    private String levelRecommenderCount;
    private String lowerCustomerCount;
    /**
     * Holds a URL rather than display text; nothing here checks that it is well formed or
     * non-empty.
     */
    private String lowerDetailUrl;
    private String lowerRecommenderCount;
    /**
     * The name and phone of the upper recommender are set independently, so either can be null
     * while the other is present.
     */
    private String upperRecommenderName;
    private String upperRecommenderPhone;

    public String getLowerDetailUrl() {
        return lowerDetailUrl;
    }

    public void setLowerDetailUrl(String lowerDetailUrl) {
        this.lowerDetailUrl = lowerDetailUrl;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getAgentPhone() {
        return agentPhone;
    }

    public void setAgentPhone(String agentPhone) {
        this.agentPhone = agentPhone;
    }

    public String getLevelRecommenderCount() {
        return levelRecommenderCount;
    }

    public void setLevelRecommenderCount(String levelRecommenderCount) {
        this.levelRecommenderCount = levelRecommenderCount;
    }

    public String getLowerCustomerCount() {
        return lowerCustomerCount;
    }

    public void setLowerCustomerCount(String lowerCustomerCount) {
        this.lowerCustomerCount = lowerCustomerCount;
    }

    public String getLowerRecommenderCount() {
        return lowerRecommenderCount;
    }

    public void setLowerRecommenderCount(String lowerRecommenderCount) {
        this.lowerRecommenderCount = lowerRecommenderCount;
    }

    public String getUpperRecommenderName() {
        return upperRecommenderName;
    }

    public void setUpperRecommenderName(String upperRecommenderName) {
        this.upperRecommenderName = upperRecommenderName;
    }

    public String getUpperRecommenderPhone() {
        return upperRecommenderPhone;
    }

    public void setUpperRecommenderPhone(String upperRecommenderPhone) {
        this.upperRecommenderPhone = upperRecommenderPhone;
    }
}
