/*
 * A read-only jump target whose type says how linkUrl is opened; both fields stay strings as
 * received.
 */
package com.zenvito.partner.models.message.data.model.respmodel;

/**
 * 详情的跳转链接
 */

public class RespNoticeDetailJumpModel {
    private String jumpType; //H5 / LINK / NATIVE
    private String linkUrl;

    public String getJumpType() {
        return jumpType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
