/*
 * Loads the data for an account screen. Each public method asks AccountRepo for one request,
 * composes it with RxHelper.withLoading(view), subscribes an ApiSubscriber and registers the
 * result through BasePresenter.addSubscription. Each request's result goes to its own
 * AccountDataView callback. Generic failures show the app's network_error string, while
 * ApiException failures show the server's retMessage. setView must be called before any load
 * method, because the view is passed to withLoading when the request is built and is used directly
 * in every callback.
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
import com.zenvito.partner.models.account.data.model.respmodel.RespAccountHistoriesMode;
import com.zenvito.partner.models.account.data.model.respmodel.RespAccountInfoModel;
import com.zenvito.partner.models.account.data.model.respmodel.RespGetDictByTypeModel;
import com.zenvito.partner.models.account.data.model.respmodel.RespValidateWithdrawStatusModel;
import com.zenvito.partner.models.account.ui.callback.AccountDataView;

import java.util.List;

public class AccountPresenter extends BasePresenter {

    /**
     * Used only to look up the network_error string.
     */
    private Context context;
    /**
     * Stays null until setView is called.
     */
    private AccountDataView view;

    public AccountPresenter(Context context) {
        this.context = context;
    }

    public void setView(AccountDataView view) {
        this.view = view;
    }


    /**
     * Passes the whole response, not just its data, to onAccountInfoLoaded, so the view reads any
     * wrapper fields itself.
     */
    public void loadAccountInfo() {
        addSubscription(AccountRepo.getInstance().accountInfo()
                .compose(RxHelper.withLoading(view))
                .subscribe(new ApiSubscriber<BaseResponseModel<RespAccountInfoModel>>() {
                    @Override
                    public void onSuccessNext(BaseResponseModel<RespAccountInfoModel> baseResponseModel) {
                        handleResponse(baseResponseModel);
                    }

                    // Shows a fixed localized message instead of the exception's own text.
                    @Override
                    public void onCommonError(Throwable e) {
                        view.showError(context.getString(R.string.network_error));
                    }

                    // Shows the text the server put in the ApiException's retMessage field.
                    @Override
                    public void onApiError(ApiException e) {
                        view.showError(e.retMessage);
                    }

                    // This is not an override; only onSuccessNext in this same subscriber calls
                    // it.
                    public void handleResponse(BaseResponseModel<RespAccountInfoModel> accountResp) {
                        view.onAccountInfoLoaded(accountResp);
                    }
                }));
    }

    /**
     * Sends only the login key and passes the full status response to onWithdrawStatusLoaded.
     */
    public void checkWithdrawStatus(){
        addSubscription(AccountRepo.getInstance().validateWithdrawStatus()
                .compose(RxHelper.withLoading(view))
                .subscribe(new ApiSubscriber<BaseResponseModel<RespValidateWithdrawStatusModel>>() {
                    @Override
                    public void onSuccessNext(BaseResponseModel<RespValidateWithdrawStatusModel> baseResponseModel) {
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

                    public void handleResponse(BaseResponseModel<RespValidateWithdrawStatusModel> respWithdrawStatusModel) {
                        view.onWithdrawStatusLoaded(respWithdrawStatusModel);
                    }
                }));
    }

    /**
     * Both arguments pass unchanged to AccountRepo.accountHistories, and the whole list response
     * goes to onHistoriesLoaded.
     */
    public void loadAccountHistories(String startDate, String busCode) {
        addSubscription(AccountRepo.getInstance().accountHistories(startDate, busCode)
                .compose(RxHelper.withLoading(view))
                .subscribe(new ApiSubscriber<BaseResponseModel<List<RespAccountHistoriesMode>>>() {
                    @Override
                    public void onSuccessNext(BaseResponseModel<List<RespAccountHistoriesMode>> baseResponseModel) {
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

                    public void handleResponse(BaseResponseModel<List<RespAccountHistoriesMode>> accountHistoriesResp) {
                        view.onHistoriesLoaded(accountHistoriesResp);
                    }
                }));
    }

    /**
     * Requests the fixed dictionary type set in AccountRepo.getDictByType. Each call sends a new
     * request, because nothing is cached between calls.
     */
    public void loadDictByType() {
        addSubscription(AccountRepo.getInstance().getDictByType()
                .compose(RxHelper.withLoading(view))
                .subscribe(new ApiSubscriber<BaseResponseModel<List<RespGetDictByTypeModel>>>() {
                    @Override
                    public void onSuccessNext(BaseResponseModel<List<RespGetDictByTypeModel>> baseResponseModel) {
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

                    public void handleResponse(BaseResponseModel<List<RespGetDictByTypeModel>> dictResp) {
                        view.onDictLoaded(dictResp);
                    }
                }));
    }

}
