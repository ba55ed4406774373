/*
 * Holds the values of a login request as strings: phone number, password, device id, latitude,
 * longitude, OS and IP. Each field is filled through its setter, nothing here reads them back, and
 * a field that is never set stays null.
 */
package com.zenvito.partner.models.test.data.model.reqmodel;

/**
 * 登录请求（请求体方式）
 */
public class ReqLoginModel {
    private String mobile;
    private String password;
    private String mobileId;
    private String lat;
    private String lng;
    private String mobileOS;
    private String IP;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setMobileId(String mobileId) {
        this.mobileId = mobileId;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setMobileOS(String mobileOS) {
        this.mobileOS = mobileOS;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }
}
