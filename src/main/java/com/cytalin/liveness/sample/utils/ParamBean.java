/*
 * Plain holder of ten String fields, each with a getter and a setter. It does no checking or
 * formatting, and a field stays null until its setter is called. Being Serializable lets the whole
 * object travel as a single Intent extra.
 */
package com.cytalin.liveness.sample.utils;

import java.io.Serializable;

/**
 * What the face check needs: who is checked (citizenId and name, or customerNo), the login key,
 * source and app code, the time mark, the sign and the two server addresses (url1 identify, url2
 * compare). Carried to the liveness screen as the "paramBean" extra.
 */
public class ParamBean implements Serializable {
    /**
     * There is no constructor that takes values, so a caller must set every field it needs, one by
     * one, before passing the object on.
     */
    private String source;
    private String loginKey;
    private String name;
    private String timeMark;
    private String citizenId;
    private String appCode;
    private String url1;
    private String url2;
    private String customerNo;
    /**
     * Kept as given; nothing here computes or checks the sign against the other fields.
     */
    private String sign;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getLoginKey() {
        return loginKey;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTimeMark() {
        return timeMark;
    }

    public void setTimeMark(String timeMark) {
        this.timeMark = timeMark;
    }

    public String getCitizenId() {
        return citizenId;
    }

    public void setCitizenId(String citizenId) {
        this.citizenId = citizenId;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getUrl1() {
        return url1;
    }

    public void setUrl1(String url1) {
        this.url1 = url1;
    }

    public String getUrl2() {
        return url2;
    }

    public void setUrl2(String url2) {
        this.url2 = url2;
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
