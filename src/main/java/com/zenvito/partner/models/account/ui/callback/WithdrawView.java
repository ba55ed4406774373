/*
 * Callbacks for the withdraw screen. Unlike the account screen's callbacks, these receive only the
 * unwrapped data of the fee query and of the withdrawal itself.
 */
package com.zenvito.partner.models.account.ui.callback;

import com.zenvito.partner.bases.ui.UiActionListener;
import com.zenvito.partner.models.account.data.model.respmodel.RespWithdrawFeeModel;
import com.zenvito.partner.models.account.data.model.respmodel.RespWithdrawModel;

/**
 * The withdraw screen as WithdrawPresenter sees it: it gets the data of each response.
 */
public interface WithdrawView extends UiActionListener {
    void onWithdrawFeeLoaded(RespWithdrawFeeModel respModel);

    void onWithdrawLoaded(RespWithdrawModel model);
}
