/*
 * Request body for the partner home-page call, adding only the session login key to whatever
 * BaseRequestModel carries.
 */
package com.zenvito.partner.models.partner.data.model.reqmodel;

import com.zenvito.partner.bases.data.reqmodel.BaseRequestModel;

/**
 * 合伙人
 */

public class ReqPartnerHomeModel extends BaseRequestModel {

  private String loginKey;

  public String getLoginKey() {
    return loginKey;
  }

  public void setLoginKey(String loginKey) {
    this.loginKey = loginKey;
  }
}
