/*
 * Plain login record that MainApplication stores as Gson JSON in SharedPreferences; a non-empty
 * loginKey is what counts as logged in.
 */
package com.zenvito.partner.bases;

import java.io.Serializable;

/**
 * 登录信息，由MainApplication保存，重启后仍在
 */
public class LoginInfo implements Serializable {

    /**
     * Fixed so that Java serialization of this class keeps a stable version id.
     */
    private static final long serialVersionUID = 1L;

    private String loginKey;
    private String pushId;
    /**
     * 登录用的手机号
     */
    private String userName;

    public String getLoginKey() {
        return loginKey;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
