/*
 * The ids go as one pre-built JSON array string; both mark-read calls send this body.
 */
package com.zenvito.partner.models.message.data.model.reqmodel;

import com.zenvito.partner.bases.data.reqmodel.ReqCommonModel;

/**
 * 标记已读请求model
 */

public class ReqUpdateIsReadModel extends ReqCommonModel {
    private String ids; //id的JSON数组，如 ["123"]

    public void setIds(String ids) {
        this.ids = ids;
    }
}
