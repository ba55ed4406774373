/*
 * Drives a withdrawal in two steps: requestWithdrawFee asks the server for the fee on an amount,
 * and requestWithdraw submits the withdrawal for that amount. Both go through AccountRepo, compose
 * the call with RxHelper.withLoading(view) and register it with BasePresenter.addSubscription.
 * Unlike AccountPresenter, success hands the view only the response's data, not the wrapper. Only
 * the fee request is kept in a field, so that a newer amount can cancel an older one. setView must
 * come before either request.
 */
package com.zenvito.partner.models.account.presenter;

import android.content.Context;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.presenter.BasePresenter;
import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.bases.exception.ApiException;
import com.zenvito.partner.bases.rx.ApiSubscriber;
import com.zenvito.partner.bases.rx.RxHelper;
import com.zenvito.partner.models.account.data.AccountRepo;
import com.zenvito.partner.models.account.data.model.respmodel.RespWithdrawFeeModel;
import com.zenvito.partner.models.account.data.model.respmodel.RespWithdrawModel;
import com.zenvito.partner.models.account.ui.callback.WithdrawView;

import rx.Subscription;

public class WithdrawPresenter extends BasePresenter {

    /**
     * Used only to look up the network_error string shown on generic failures.
     */
    private Context context;
    private WithdrawView view;
    /**
     * Holds the latest fee request. It is also handed to addSubscription, so the base presenter
     * holds it too.
     */
    private Subscription feeSubscription;

    public WithdrawPresenter(Context context) {
        this.context = context;
    }

    public void setView(WithdrawView view) {
        this.view = view;
    }

    /**
     * The amount is passed on as a string, unchanged. Any formatting the server expects must be
     * done by the caller. A fee request still running for an earlier amount is dropped, so only
     * the latest amount's fee reaches the view.
     */
    public void requestWithdrawFee(String amount) {
        // This is null before the first fee request, so nothing is cancelled then.
        if (feeSubscription != null) {
            feeSubscription.unsubscribe();
        }
        // Assigning inside the call makes the field and the registered subscription the same
        // object, which the next call's unsubscribe relies on.
        addSubscription(feeSubscription = AccountRepo.getInstance().withdrawFee(amount)
                .compose(RxHelper.withLoading(view))
                .subscribe(new ApiSubscriber<BaseResponseModel<RespWithdrawFeeModel>>() {
                    @Override
                    public void onSuccessNext(BaseResponseModel<RespWithdrawFeeModel> baseResponseModel) {
                        handleResponse(baseResponseModel);
                    }

                    @Override
                    public void onCommonError(Throwable e) {
                        view.showError(context.getString(R.string.network_error));
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        view.showError(e.retMessage);
                    }

                    // Passes only getData(), so the view receives the fee model without the
                    // response wrapper.
                    public void handleResponse(BaseResponseModel<RespWithdrawFeeModel> feeResponseModel) {
                        view.onWithdrawFeeLoaded(feeResponseModel.getData());
                    }
                }));
    }
    /**
     * This request is not tracked the way the fee request is. Each call starts its own withdrawal
     * request, and an earlier one keeps running. The amount goes through unchanged.
     */
    public void requestWithdraw(String amount) {
        addSubscription(AccountRepo.getInstance().withdraw(amount)
                .compose(RxHelper.withLoading(view))
                .subscribe(new ApiSubscriber<BaseResponseModel<RespWithdrawModel>>() {
                    @Override
                    public void onSuccessNext(BaseResponseModel<RespWithdrawModel> baseResponseModel) {
                        handleResponse(baseResponseModel);
                    }

                    @Override
                    public void onCommonError(Throwable e) {
                        view.showError(context.getString(R.string.network_error));
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        view.showError(e.retMessage);
                    }

                    public void handleResponse(BaseResponseModel<RespWithdrawModel> withdrawResponseModel) {
                        view.onWithdrawLoaded(withdrawResponseModel.getData());
                    }
                }));
    }

}
