/*
 * Callback contract for login screens: it receives the login response wrapped in
 * BaseResponseModel, on top of what UiActionListener declares.
 */
package com.zenvito.partner.models.personalcenter.ui.views;

import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.bases.ui.UiActionListener;
import com.zenvito.partner.models.personalcenter.data.model.respmodel.RespLoginModel;

public interface LoginView extends UiActionListener {

    void showLogin(BaseResponseModel<RespLoginModel> loginModel);
}
