/*
 * Adds a single text field to ReqCommonModel. Empty or very long text is stored unchanged.
 */
package com.zenvito.partner.models.personalcenter.data.model.reqmodel;

import com.zenvito.partner.bases.data.reqmodel.ReqCommonModel;

/**
 * Request body of appFeedback/saveFeedback: the login key and the feedback text.
 */
public class ReqSaveFeedbackModel extends ReqCommonModel {
    private String content;

    public void setContent(String content) {
        this.content = content;
    }
}
