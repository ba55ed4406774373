/*
 * Callbacks AccountPresenter uses to deliver each account call's full response wrapper, so the
 * screen itself checks success and reads the data. There is one method per request: account info,
 * withdraw eligibility, monthly history and dictionary options.
 */
package com.zenvito.partner.models.account.ui.callback;

import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.bases.ui.UiActionListener;
import com.zenvito.partner.models.account.data.model.respmodel.RespAccountHistoriesMode;
import com.zenvito.partner.models.account.data.model.respmodel.RespAccountInfoModel;
import com.zenvito.partner.models.account.data.model.respmodel.RespGetDictByTypeModel;
import com.zenvito.partner.models.account.data.model.respmodel.RespValidateWithdrawStatusModel;

import java.util.List;

/**
 * The account screen as AccountPresenter sees it: each load hands over the whole response.
 */
public interface AccountDataView extends UiActionListener {
    void onAccountInfoLoaded(BaseResponseModel<RespAccountInfoModel> model);

    void onWithdrawStatusLoaded(BaseResponseModel<RespValidateWithdrawStatusModel> model);

    /**
     * Delivers the history grouped by month, each month holding its own entry list.
     */
    void onHistoriesLoaded(BaseResponseModel<List<RespAccountHistoriesMode>> model);

    void onDictLoaded(BaseResponseModel<List<RespGetDictByTypeModel>> model);
}
