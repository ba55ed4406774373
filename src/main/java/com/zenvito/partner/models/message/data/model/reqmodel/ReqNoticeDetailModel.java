/*
 * Adds a notice id to the common request; MessageService sends this body for both the notice
 * detail and notice delete calls.
 */
package com.zenvito.partner.models.message.data.model.reqmodel;

import com.zenvito.partner.bases.data.reqmodel.ReqCommonModel;

/**
 * 通知详情、删除通知请求model
 */

public class ReqNoticeDetailModel extends ReqCommonModel {
    private String noticeId; //通知id

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }
}
