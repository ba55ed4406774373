/*
 * Carries the login key from a login response, with a getter, a setter and a toString that prints
 * the key between quotes.
 */
package com.zenvito.partner.models.test.data.model.respmodel;

/**
 * 登录响应主体
 */
public class RespLoginContentModel {
    private String loginKey;

    public String getLoginKey() {
        return loginKey;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    @Override
    public String toString() {
        return "RespLoginContentModel{" +
                "loginKey='" + loginKey + '\'' +
                '}';
    }
}
