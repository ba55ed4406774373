/*
 * Callback contract for a lookup screen: it receives a RespFindInformationModel, a wrapped
 * RespFindSabkNameByCardNoModel, or a request to clear what is shown, on top of UiActionListener.
 */
package com.zenvito.partner.models.personalcenter.ui.views;

import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.bases.ui.UiActionListener;
import com.zenvito.partner.models.personalcenter.data.model.respmodel.RespFindInformationModel;
import com.zenvito.partner.models.personalcenter.data.model.respmodel.RespFindSabkNameByCardNoModel;

public interface FindInformationView extends UiActionListener {

    void showFindInformation(RespFindInformationModel model);
    void showSabkName(BaseResponseModel<RespFindSabkNameByCardNoModel> model);
    void clearFindInformation();
}
