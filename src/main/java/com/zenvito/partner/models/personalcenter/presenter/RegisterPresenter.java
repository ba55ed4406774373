/*
 * Drives registration: it requests a "REGISTER" check code, then submits the phone number,
 * password, parent user number and code through PersonalRepo.register. Both calls show loading on
 * the RefreshView and report the server's msg. A successful registration also stores the returned
 * login key in the application-wide LoginInfo, the same way LoginPresenter does after login,
 * before telling the view via onRefreshDone.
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
import com.zenvito.partner.models.personalcenter.ui.views.RefreshView;

/**
 * 注册
 */

@SuppressWarnings(value = "unchecked")
public class RegisterPresenter extends BasePresenter {
    /**
     * Must be attached with setView first; every callback here dereferences it.
     */
    private RefreshView view;
    private Context context;

    public RegisterPresenter(Context context) {
        this.context = context;
    }

    public void setView(RefreshView view) {
        this.view = view;

    }
    //获取验证码接口
    public void sendRegisterCode(String phoneno) {

        // Same repo call as the forgot-password screen; only the "REGISTER" purpose tag differs.
        addSubscription(PersonalRepo.getInstance().sendCheckCode(phoneno, "REGISTER")
                .compose(RxHelper.<BaseResponseModel>withLoading(view))
                .subscribe(new ApiSubscriber<BaseResponseModel>() {
                    @Override
                    public void onSuccessNext(BaseResponseModel model) {
                        handleResult(model);
                    }

                    @Override
                    public void onCommonError(Throwable throwable) {
                        view.showMessage(context.getString(R.string.network_error));
                    }

                    @Override
                    public void onApiError(ApiException apiException) {
                        view.showMessage(apiException.retMessage);
                    }

                    public void handleResult(BaseResponseModel model) {
                        view.showMessage(model.getMsg());
                    }

                }));//将订阅事件添加到subscription
    }

    //注册
       public void register(String phoneno, String password, String parentUserNo, String checkcode) {
        // The four values are forwarded unchanged and in this order to the repo.
        addSubscription(PersonalRepo.getInstance().register(phoneno,password,parentUserNo,checkcode)
                .compose(RxHelper.<BaseResponseModel>withLoading(view))
                .subscribe(new ApiSubscriber<BaseResponseModel>() {
                    @Override
                    public void onSuccessNext(BaseResponseModel baseResp) {
                        handleResult(baseResp);
                    }
                    @Override
                    public void onCommonError(Throwable throwable) {
                        view.showMessage(context.getString(R.string.network_error));
                    }
                    @Override
                    public void onApiError(ApiException apiException) {
                        view.showMessage(apiException.retMessage);
                    }
                    // The subscriber's type is the raw BaseResponseModel, so passing it to this
                    // typed parameter is an unchecked conversion, which the class-level
                    // @SuppressWarnings silences. The response data must hold a RespLoginModel for
                    // getLoginKey to run.
                    public void handleResult(BaseResponseModel<RespLoginModel> baseResp) {
                        LoginInfo loginInfo = MainApplication.getLoginInfo();
                        // Only the login key in the shared LoginInfo is replaced, and it is saved
                        // back before the view reacts.
                        loginInfo.setLoginKey(baseResp.getData().getLoginKey());
                        MainApplication.setLoginInfo(loginInfo);
                        view.showMessage(baseResp.getMsg());
                        // Runs after the message, so the server's text is raised before the view
                        // moves on.
                        view.onRefreshDone();
                    }
                }));//将订阅事件添加到subscription
    }

    @Override
    public void onStart() {
        // Only delegates to BasePresenter.
        super.onStart();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
