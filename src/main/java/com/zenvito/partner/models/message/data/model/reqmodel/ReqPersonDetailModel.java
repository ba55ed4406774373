/*
 * Adds a message id to the common request; MessageService sends it for both the message detail and
 * message delete calls.
 */
package com.zenvito.partner.models.message.data.model.reqmodel;

import com.zenvito.partner.bases.data.reqmodel.ReqCommonModel;

/**
 * 个人消息详情、删除消息请求model
 */

public class ReqPersonDetailModel extends ReqCommonModel {
    private String messageId; //消息id

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
