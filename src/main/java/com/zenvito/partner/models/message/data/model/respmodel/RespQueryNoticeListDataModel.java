/*
 * One list row, Serializable so it can travel in an intent extra. Only isRead has a setter, so a
 * caller can flip a row to read locally while the other fields keep what the list returned.
 */
package com.zenvito.partner.models.message.data.model.respmodel;

import java.io.Serializable;

/**
 * 消息/通知列表的一行; carried to MessageDetailAty in the "messageDetail" extra
 */

public class RespQueryNoticeListDataModel implements Serializable {
    private String id;
    private String title; //标题
    private String briefContent; //摘要
    private String createTime; //创建时间
    private String isRead; //Y 已读

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBriefContent() {
        return briefContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }
}
