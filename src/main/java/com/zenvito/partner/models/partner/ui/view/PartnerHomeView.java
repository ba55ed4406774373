/*
 * View contract for the partner home screen, adding showHomeData, which receives the payload the
 * presenter gets on success, to UiActionListener.
 */
package com.zenvito.partner.models.partner.ui.view;

import com.zenvito.partner.bases.ui.UiActionListener;
import com.zenvito.partner.models.partner.data.model.respmodel.RespPartnerHomeDataModel;

/**
 * 合伙人
 */

public interface PartnerHomeView extends UiActionListener {
    void showHomeData(RespPartnerHomeDataModel responseModel);
}
