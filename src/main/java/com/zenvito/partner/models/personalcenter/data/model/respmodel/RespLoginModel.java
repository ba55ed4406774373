/*
 * Holds the login key returned by the personal service's login and register calls.
 */
package com.zenvito.partner.models.personalcenter.data.model.respmodel;

public class RespLoginModel {
    private String loginKey;

    public String getLoginKey() {
        return loginKey;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }
}
