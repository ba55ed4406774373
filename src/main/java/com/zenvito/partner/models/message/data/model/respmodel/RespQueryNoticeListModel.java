/*
 * Wraps one page of rows under the field named object; both list endpoints return this shape.
 */
package com.zenvito.partner.models.message.data.model.respmodel;

import java.util.List;

/**
 * 消息/通知列表返回model: one page of rows
 */

public class RespQueryNoticeListModel {
    private List<RespQueryNoticeListDataModel> object;

    public List<RespQueryNoticeListDataModel> getObject() {
        return object;
    }
}
