/*
 * Adds the device's push registration id to the common request sent to message/registerPush.
 */
package com.zenvito.partner.models.message.data.model.reqmodel;

import com.zenvito.partner.bases.data.reqmodel.ReqCommonModel;

/**
 * 推送注册请求model
 */

public class ReqRegisterPushModel extends ReqCommonModel {
    private String pushId; //推送注册id

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }
}
