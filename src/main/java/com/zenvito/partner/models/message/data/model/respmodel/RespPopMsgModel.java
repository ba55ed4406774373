/*
 * One important notice for a pop-up; type says whether id names a personal message or a system
 * notice.
 */
package com.zenvito.partner.models.message.data.model.respmodel;

/**
 * 弹框重要通知返回model
 */

public class RespPopMsgModel {
    private String id;
    private String type; //MESSAGE / NOTICE
    private String content;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
