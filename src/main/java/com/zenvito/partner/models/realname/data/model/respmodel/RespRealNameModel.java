/*
 * Carries the real-name details the server returns: the stored paths of the front and back
 * identity-card images, the card number, the person's name, and the name and address of the
 * agreement. RealNameAuthenticationAty fills its form from these values. It then compares the two
 * stored paths with the current image paths to decide, per side, whether to upload the image again
 * or reuse the stored path. The accessors only read and write fields and do no checks.
 */
package com.zenvito.partner.models.realname.data.model.respmodel;

public class RespRealNameModel {
    /**
     * 身份证正面
     */
    private String identityCardFilePath1;
    /**
     * 身份证反面
     */
    private String identityCardFilePath2;
    /**
     * 身份证号码
     */
    private String identityCardNo;
    /**
     * 名字
     */
    private String realName;
    /**
     * 协议名称
     */
    private String protocolName;
    /**
     * 协议地址
     */
    private String protocolNameUrl;

    public String getIdentityCardFilePath1() {
        return identityCardFilePath1;
    }

    public void setIdentityCardFilePath1(String identityCardFilePath1) {
        this.identityCardFilePath1 = identityCardFilePath1;
    }

    public String getIdentityCardFilePath2() {
        return identityCardFilePath2;
    }

    public void setIdentityCardFilePath2(String identityCardFilePath2) {
        this.identityCardFilePath2 = identityCardFilePath2;
    }

    public String getIdentityCardNo() {
        return identityCardNo;
    }

    public void setIdentityCardNo(String identityCardNo) {
        this.identityCardNo = identityCardNo;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getProtocolName() {
        return protocolName;
    }

    public void setProtocolName(String protocolName) {
        this.protocolName = protocolName;
    }

    /**
     * Read by onProtocolClick as the page address for the agreement; its value is passed on
     * unchecked.
     */
    public String getProtocolNameUrl() {
        return protocolNameUrl;
    }

    public void setProtocolNameUrl(String protocolNameUrl) {
        this.protocolNameUrl = protocolNameUrl;
    }

}
