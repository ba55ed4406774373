/*
 * Callback contract the account presenter reports to: the settle status, the account details and
 * logout completion, on top of what UiActionListener declares.
 */
package com.zenvito.partner.models.personalcenter.ui.views;

import com.zenvito.partner.bases.ui.UiActionListener;
import com.zenvito.partner.models.personalcenter.data.model.respmodel.RespAccountInfoModel;
import com.zenvito.partner.models.personalcenter.data.model.respmodel.RespSettleStatusModel;

public interface AccountView extends UiActionListener {
    //结算状态
    void showSettleStatus(RespSettleStatusModel statusModel);
    //账户详细信息
    void showAccountInfo(RespAccountInfoModel accountInfoModel);
    //注销完成
    void onLogoutDone();
}
