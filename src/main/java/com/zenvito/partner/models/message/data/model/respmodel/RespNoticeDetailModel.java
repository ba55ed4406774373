/*
 * A read-only detail shared by notices and personal messages. The title, time and content are
 * shown as text, and the jumps list matters when noticeType marks a linked detail.
 */
package com.zenvito.partner.models.message.data.model.respmodel;

import java.util.List;

/**
 * 消息/通知详情返回model
 */

public class RespNoticeDetailModel {
    private String title;
    private String createTime;
    private String content;
    private String noticeType; //MESSAGE_JUMP / NOTICE_JUMP: has a link
    private List<RespNoticeDetailJumpModel> jumps;

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public List<RespNoticeDetailJumpModel> getJumps() {
        return jumps;
    }
}
