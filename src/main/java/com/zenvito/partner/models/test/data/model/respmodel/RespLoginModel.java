/*
 * Holds a login response as plain data: a status code, a message to show, and a nested content
 * model, each read and written through its getter and setter. toString prints all three fields,
 * with content shown through its own toString.
 */
package com.zenvito.partner.models.test.data.model.respmodel;

/**
 * Model名称:RespLoginModel
 * 功能描述:登录接口响应数据
 */
public class RespLoginModel {
    private String responseCode;//状态码
    private String showMsg;//显示信息
    private RespLoginContentModel content;//响应主体宿主

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getShowMsg() {
        return showMsg;
    }

    public void setShowMsg(String showMsg) {
        this.showMsg = showMsg;
    }

    public RespLoginContentModel getContent() {
        return content;
    }

    public void setContent(RespLoginContentModel content) {
        this.content = content;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null'.
        return "RespLoginModel{" +
                "responseCode='" + responseCode + '\'' +
                ", showMsg='" + showMsg + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
