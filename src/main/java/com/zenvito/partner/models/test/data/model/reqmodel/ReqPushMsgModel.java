/*
 * Holds the login key, OS type and push id of a push registration request as strings, each set on
 * its own and null until set.
 */
package com.zenvito.partner.models.test.data.model.reqmodel;

/**
 * 注册推送消息请求
 */
public class ReqPushMsgModel {
    private String loginKey;
    private String osType;
    private String pushId;

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }
}
