/*
 * Sends the user's phone number and password through PersonalRepo.login and turns the reply into
 * view updates. On success the returned login key is written into the application-wide LoginInfo
 * before the view is told. Failures show either the server's retMessage or the login-specific
 * login__error string.
 */
package com.zenvito.partner.models.personalcenter.presenter;

import android.content.Context;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.LoginInfo;
import com.zenvito.partner.bases.MainApplication;
import com.zenvito.partner.bases.presenter.BasePresenter;
import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.bases.exception.ApiException;
import com.zenvito.partner.bases.rx.ApiSubscriber;
import com.zenvito.partner.bases.rx.RxHelper;
import com.zenvito.partner.models.personalcenter.data.PersonalRepo;
import com.zenvito.partner.models.personalcenter.data.model.respmodel.RespLoginModel;
import com.zenvito.partner.models.personalcenter.ui.views.LoginView;

@SuppressWarnings(value = "unchecked")
public class LoginPresenter extends BasePresenter {
    /**
     * Must be set via setView before login, since every callback uses it directly.
     */
    private LoginView view;
    /**
     * Used only to resolve the login__error string for failures that are not an ApiException.
     */
    private Context context;

    public LoginPresenter(Context context) {
        this.context = context;
    }

    public void setView(LoginView view) {
        this.view = view;
    }

    public void login(String phoneno, String password) {
        // The whole request, loading transformer included, is registered with the base presenter
        // through addSubscription.
        addSubscription(PersonalRepo.getInstance().login(phoneno, password)
                .compose(RxHelper.<BaseResponseModel<RespLoginModel>>withLoading(view))
                .subscribe(new ApiSubscriber<BaseResponseModel<RespLoginModel>>() {
                    @Override
                    public void onSuccessNext(BaseResponseModel<RespLoginModel> loginRespModelBaseResponseModel) {
                        handleResult(loginRespModelBaseResponseModel);
                    }

                    @Override
                    public void onCommonError(Throwable throwable) {
                        // Uses a login-specific message rather than the network_error text the
                        // other presenters show.
                        view.showMessage(context.getString(R.string.login__error));
                    }

                    @Override
                    public void onApiError(ApiException apiException) {
                        view.showMessage(apiException.retMessage);
                    }

                    public void handleResult(BaseResponseModel<RespLoginModel> loginRespModelBaseResponseModel) {
                        // Reads the shared LoginInfo, replaces only its login key, and stores it
                        // back, so other fields already held there are kept. The response data
                        // must be present, or getData().getLoginKey() cannot run.
                        LoginInfo loginInfo = MainApplication.getLoginInfo();
                        loginInfo.setLoginKey(loginRespModelBaseResponseModel.getData().getLoginKey());
                        MainApplication.setLoginInfo(loginInfo);
                        // The key is stored before the view is notified, so whatever the view does
                        // next already sees the new login state.
                        view.showLogin(loginRespModelBaseResponseModel);//页面处理成功状态
                    }
                }));//将订阅事件添加到subscription
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
