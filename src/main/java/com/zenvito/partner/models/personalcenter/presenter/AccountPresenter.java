/*
 * Drives the account-center screen by wrapping four personal-center calls from PersonalRepo: log
 * out, settle status, account info, and the unbind request. Each call is registered with the base
 * presenter through addSubscription. Each call's success is routed to one AccountView method,
 * except unbind, which only logs. Errors are split in two: an ApiException shows the server's
 * retMessage, and any other failure shows the localized network_error text. The view must be
 * attached with setView before any call except unbind, because those callbacks dereference it
 * directly.
 */
package com.zenvito.partner.models.personalcenter.presenter;

import android.content.Context;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.presenter.BasePresenter;
import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.bases.exception.ApiException;
import com.zenvito.partner.bases.rx.ApiSubscriber;
import com.zenvito.partner.bases.rx.RxHelper;
import com.zenvito.partner.bases.utils.log.LogUtil;
import com.zenvito.partner.models.personalcenter.data.PersonalRepo;
import com.zenvito.partner.models.personalcenter.data.model.respmodel.RespAccountInfoModel;
import com.zenvito.partner.models.personalcenter.data.model.respmodel.RespSettleStatusModel;
import com.zenvito.partner.models.personalcenter.ui.views.AccountView;

/**
 * 账户中心逻辑
 */

@SuppressWarnings(value = "unchecked")
public class AccountPresenter extends BasePresenter {
    /**
     * Set through setView; the logOut, loadSettleStatus and loadAccountInfo callbacks call it
     * without a null check, while unbind never touches it.
     */
    private AccountView view;
    /**
     * Used only to resolve the network_error string shown when a request fails without a
     * server-side ApiException.
     */
    private Context context;

    public AccountPresenter(Context context) {
        this.context = context;
    }

    public void setView(AccountView view) {
        this.view = view;
    }

    //登出
    public void logOut() {
        // Passes the view to withLoading so the request shows loading on that screen; on success
        // the response body is ignored and the view is only told through onLogoutDone.
        addSubscription(PersonalRepo.getInstance().logOut()
                .compose(RxHelper.<BaseResponseModel>withLoading(view))
                .subscribe(new ApiSubscriber<BaseResponseModel>() {
                    @Override
                    public void onSuccessNext(BaseResponseModel baseResp) {
                        handleResult(baseResp);
                    }
                    @Override
                    public void onCommonError(Throwable throwable) {
                        // Failures that are not an ApiException get one fixed localized text, and
                        // nothing from the throwable is shown.
                        view.showMessage(context.getString(R.string.network_error));
                    }
                    @Override
                    public void onApiError(ApiException apiException) {
                        // Server-reported errors show the server's retMessage as is.
                        view.showMessage(apiException.retMessage);
                    }
                    public void handleResult(BaseResponseModel baseResp) {
                        view.onLogoutDone();
                    }
                }));//将订阅事件添加到subscription
    }



    //判断结算状态
    public void loadSettleStatus() {
        // Follows the same wrap, load and split-error pattern as logOut, but the success result
        // carries a RespSettleStatusModel payload.
        addSubscription(PersonalRepo.getInstance().settleStatus()
                .compose(RxHelper.<BaseResponseModel<RespSettleStatusModel>>withLoading(view))
                .subscribe(new ApiSubscriber<BaseResponseModel<RespSettleStatusModel>>() {
                    @Override
                    public void onSuccessNext(BaseResponseModel<RespSettleStatusModel> respSettleStatusModelBaseResponseModel) {
                        handleResult(respSettleStatusModelBaseResponseModel);
                    }

                    @Override
                    public void onCommonError(Throwable throwable) {
                        view.showMessage(context.getString(R.string.network_error));
                    }

                    @Override
                    public void onApiError(ApiException apiException) {
                        view.showMessage(apiException.retMessage);
                    }

                    public void handleResult(BaseResponseModel<RespSettleStatusModel> respSettleStatusModelBaseResponseModel) {
                        // Only getData() reaches the view, so the wrapper's message and status are
                        // dropped here.
                        view.showSettleStatus(respSettleStatusModelBaseResponseModel.getData());
                    }
                }));//将订阅事件添加到subscription
    }

    //查询账户信息
    public void loadAccountInfo() {
        // Same shape as loadSettleStatus; showAccountInfo receives just the RespAccountInfoModel
        // payload.
        addSubscription(PersonalRepo.getInstance().accountInfo()
                .compose(RxHelper.<BaseResponseModel<RespAccountInfoModel>>withLoading(view))
                .subscribe(new ApiSubscriber<BaseResponseModel<RespAccountInfoModel>>() {
                    @Override
                    public void onSuccessNext(BaseResponseModel<RespAccountInfoModel> respAccountInfoModelBaseResponseModel) {
                        handleResult(respAccountInfoModelBaseResponseModel);
                    }

                    @Override
                    public void onCommonError(Throwable throwable) {
                        view.showMessage(context.getString(R.string.network_error));
                    }

                    @Override
                    public void onApiError(ApiException apiException) {
                        view.showMessage(apiException.retMessage);
                    }

                    public void handleResult(BaseResponseModel<RespAccountInfoModel> respAccountInfoModelBaseResponseModel) {
                        view.showAccountInfo(respAccountInfoModelBaseResponseModel.getData());
                    }
                }));//将订阅事件添加到subscription
    }

    //极光解绑
    public void unbind() {
        // Uses defaultTransformer, which is not given the view, and none of these callbacks touch
        // view or context, so this request can run before setView. Success and both failure kinds
        // are only written to the log under the tag fk.
        addSubscription(PersonalRepo.getInstance().unbinding()
                .compose(RxHelper.<BaseResponseModel>defaultTransformer())
                .subscribe(new ApiSubscriber<BaseResponseModel>() {
                    @Override
                    public void onSuccessNext(BaseResponseModel baseResp) {
                        handleResult(baseResp);
                    }

                    @Override
                    public void onCommonError(Throwable throwable) {
                        LogUtil.e("fk", "极光解绑失败 onCommonError ");
                    }

                    @Override
                    public void onApiError(ApiException apiException) {
                        LogUtil.e("fk", "极光解绑失败 apiException " + apiException.getMessage());
                    }

                    public void handleResult(BaseResponseModel baseResp) {
                        LogUtil.e("fk", "极光解绑成功 ");
                    }
                }));//将订阅事件添加到subscription
    }

    @Override
    public void onStart() {
        // Only delegates to BasePresenter; no extra state is started or released here.
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
