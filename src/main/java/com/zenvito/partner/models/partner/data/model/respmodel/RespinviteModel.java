/*
 * Read-only holder: there are no setters and no constructor arguments, so every field is filled
 * from outside the class, and each getter returns null until that happens.
 */
package com.zenvito.partner.models.partner.data.model.respmodel;

/**
 * Data of recommender/inviteUrl: the invite code (userNo), the income page and the share texts.
 */
public class RespinviteModel {
    private String userNo;
    private String explainIncomeUrl;
    private String shareTitle;
    private String shareContent;
    /**
     * Kept apart from explainIncomeUrl, so the shared link and the income page can differ.
     */
    private String shareUrl;
    private String shareImage;

    public String getUserNo() {
        return userNo;
    }

    public String getExplainIncomeUrl() {
        return explainIncomeUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareImage() {
        return shareImage;
    }
}
