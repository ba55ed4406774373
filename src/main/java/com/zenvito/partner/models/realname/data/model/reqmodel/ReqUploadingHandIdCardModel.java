/*
 * Extends BaseRequestModel directly, so it carries loginKey itself. Both fields have a getter and
 * a setter and are stored unchanged.
 */
package com.zenvito.partner.models.realname.data.model.reqmodel;

import com.zenvito.partner.bases.data.reqmodel.BaseRequestModel;

/**
 * Request of user/submitAudit (sent as multipart text parts): the saved hand-held picture path
 * goes back in identityCardFilePath3 when it is not uploaded again.
 */
public class ReqUploadingHandIdCardModel extends BaseRequestModel {
    private String loginKey;
    /**
     * Left null when the picture is uploaded again, since nothing here fills it.
     */
    private String identityCardFilePath3;

    public String getLoginKey() {
        return loginKey;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    public String getIdentityCardFilePath3() {
        return identityCardFilePath3;
    }

    public void setIdentityCardFilePath3(String identityCardFilePath3) {
        this.identityCardFilePath3 = identityCardFilePath3;
    }
}
