/*
 * Lets RealNamePresenter send the real-name screen on to face recognition or fill it with stored
 * details, alongside the shared UiActionListener callbacks.
 */
package com.zenvito.partner.models.realname.ui.view;

import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.bases.ui.UiActionListener;
import com.zenvito.partner.models.realname.data.model.respmodel.RespRealNameModel;

public interface RealNameView extends UiActionListener {
    /**
     * 到人脸识别页面
     */
    void toFaceRecognition();

    /**
     * 用户实名信息
     */
    void showRealNameInfo(BaseResponseModel<RespRealNameModel> model);
}
