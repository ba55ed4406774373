/*
 * Handles the forgot-password flow through PersonalRepo in three steps: request a check code,
 * verify the phone number and code with findPassword, then set the new password with
 * resetPassword. Each step shows a loading state on the view. Each success first shows the
 * server's message text, then, for the later two steps, moves the screen on through onRefresh or
 * onLogoutRequested. Errors show the server's retMessage for an ApiException, otherwise the
 * generic network_error string. setView must come first because every callback dereferences the
 * view.
 */
package com.zenvito.partner.models.personalcenter.presenter;

import android.content.Context;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.presenter.BasePresenter;
import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.bases.exception.ApiException;
import com.zenvito.partner.bases.rx.ApiSubscriber;
import com.zenvito.partner.bases.rx.RxHelper;
import com.zenvito.partner.models.personalcenter.data.PersonalRepo;
import com.zenvito.partner.models.personalcenter.ui.views.LogoutView;

/**
 * 忘记密码
 */

@SuppressWarnings(value = "unchecked")
public class PasswordPresenter extends BasePresenter {
    /**
     * Receives every result of the three steps, so it must be attached with setView before any
     * request is made.
     */
    private LogoutView view;
    private Context context;

    public PasswordPresenter(Context context) {
        this.context = context;
    }

    public void setView(LogoutView view) {
        this.view = view;
    }

    //获取验证码
    public void sendCheckCode(String phoneno) {
        // The "FINDPASSWORD" tag selects the purpose of the code; RegisterPresenter calls the same
        // repo method with "REGISTER".
        addSubscription(PersonalRepo.getInstance().sendCheckCode(phoneno, "FINDPASSWORD")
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
                        // Success only echoes the server's msg; no local state changes, so the
                        // user can ask again and get the same handling.
                        view.showMessage(model.getMsg());
                    }

                }));//将订阅事件添加到subscription
    }


    //找回密码
    public void findPassword(String phoneno, String code) {
        // Only the phone number and the check code are sent.
        addSubscription(PersonalRepo.getInstance().findPassword(phoneno, code)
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

                    // The message is shown before onRefresh so the confirmation text is raised
                    // before the screen moves to the next step.
                    public void handleResult(BaseResponseModel model) {
                        view.showMessage(model.getMsg());
                        view.onRefresh();
                    }

                }));//将订阅事件添加到subscription
    }

    //重设密码
    public void resetPassword(String phoneno,String newpassword) {
        // The phone number and new password are passed unchanged and in this order to the repo.
        addSubscription(PersonalRepo.getInstance().resetPassword(phoneno,newpassword)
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
                    // Shows the server's confirmation and then asks the view to log out via
                    // onLogoutRequested, so after a reset the user must sign in again.
                    public void handleResult(BaseResponseModel baseResp) {
                        view.showMessage(baseResp.getMsg());
                        view.onLogoutRequested();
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
