/*
 * Adds the page number, as text, to the common request; MessageService uses it for both the notice
 * list and the message list.
 */
package com.zenvito.partner.models.message.data.model.reqmodel;

import com.zenvito.partner.bases.data.reqmodel.ReqCommonModel;

/**
 * 消息/通知列表请求model
 */

public class ReqQueryNoticeListModel extends ReqCommonModel {
    private String currentPage; //页码，从1开始

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }
}
