/*
 * Request body that AccountService.withdrawProcess posts to acc/withdrawProcess. It carries the
 * login key and the requestId to look up, stored exactly as given with no checks.
 */
package com.zenvito.partner.models.account.data.model.reqmodel;

import com.zenvito.partner.bases.data.reqmodel.BaseRequestModel;

public class ReqWithdrawProcessModel extends BaseRequestModel {
    private String loginKey;
    private String requestId;//请求ID

    public String getLoginKey() {
        return loginKey;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
