/*
 * Request body sent by HomeService.loadActivityPageData, carrying the login key and a page number;
 * both are Strings, so a page number must be formatted before it is set.
 */
package com.zenvito.partner.models.home.data.model.reqmodel;

import com.zenvito.partner.bases.data.reqmodel.BaseRequestModel;

/**
 * 精彩活动请求model
 */

public class ReqActivityPageModel extends BaseRequestModel{
    private String loginKey; //登录口令
    private String pageNo; // 页码

    public String getLoginKey() {
        return loginKey;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }
}
