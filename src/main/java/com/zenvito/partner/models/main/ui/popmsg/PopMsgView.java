/*
 * Callback contract for a screen that receives the pop-up message list response and, through
 * UiActionListener, general UI actions.
 */
package com.zenvito.partner.models.main.ui.popmsg;

import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.bases.ui.UiActionListener;
import com.zenvito.partner.models.message.data.model.respmodel.RespPopMsgModel;

import java.util.List;

public interface PopMsgView extends UiActionListener {
    void showPopMessages(BaseResponseModel<List<RespPopMsgModel>> body);
}
