/*
 * Extends BaseRequestModel directly, so it carries loginKey itself and has a getter and a setter
 * for every field. Values are stored unchanged; an empty name or ID number is not rejected here.
 */
package com.zenvito.partner.models.realname.data.model.reqmodel;

import com.zenvito.partner.bases.data.reqmodel.BaseRequestModel;

/**
 * Request of user/realName (sent as multipart text parts): a saved picture path goes back in
 * identityCardFilePath1/2 when the picture is not uploaded again.
 */
public class ReqRealNameModel extends BaseRequestModel {
    private String loginKey;
    private String realName;
    private String identityCardNo;
    /**
     * A null path leaves the matching field unset; nothing in this class chooses between the path
     * and a new upload.
     */
    private String identityCardFilePath1;
    private String identityCardFilePath2;

    public String getLoginKey() {
        return loginKey;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdentityCardNo() {
        return identityCardNo;
    }

    public void setIdentityCardNo(String identityCardNo) {
        this.identityCardNo = identityCardNo;
    }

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
}
