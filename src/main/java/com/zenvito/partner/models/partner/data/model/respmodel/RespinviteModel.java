package com.zenvito.partner.models.partner.data.model.respmodel;

/**
 * Data of recommender/inviteUrl: the invite code (userNo), the income page and the share texts.
 */
public class RespinviteModel {
    private String userNo;
    private String explainIncomeUrl;
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String shareImage;

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getExplainIncomeUrl() {
        return explainIncomeUrl;
    }

    public void setExplainIncomeUrl(String explainIncomeUrl) {
        this.explainIncomeUrl = explainIncomeUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }
}
