/*
 * Loads partner home data for a PartnerHomeView. loadHomeData asks the shared PartnerRepo for the
 * request, runs it through the loading transformer tied to the view, and routes each outcome to
 * the view: the payload on success, a fixed localized network-error text on common errors, and the
 * exception message on API errors.
 */
package com.zenvito.partner.models.partner.presenter;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.MainApplication;
import com.zenvito.partner.bases.presenter.BasePresenter;
import com.zenvito.partner.bases.rx.ApiSubscriber;
import com.zenvito.partner.bases.rx.RxHelper;
import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.bases.exception.ApiException;
import com.zenvito.partner.models.partner.data.PartnerRepo;
import com.zenvito.partner.models.partner.data.model.respmodel.RespPartnerHomeDataModel;
import com.zenvito.partner.models.partner.ui.view.PartnerHomeView;

/**
 * 合伙人
 */

public class PartnerHomePresenter extends BasePresenter {

    private PartnerRepo partnerRepo;

    private PartnerHomeView view;

    /**
     * The repository is the shared singleton, so every presenter instance uses the same
     * PartnerService.
     */
    public PartnerHomePresenter(PartnerHomeView view) {
        this.view = view;
        this.partnerRepo = PartnerRepo.getInstance();
    }

    /**
     * Requests home data with the loading transformer and passes the result to the view. The
     * subscription is handed to the base presenter through addSubscription.
     */
    public void loadHomeData() {
        addSubscription(partnerRepo.loadPartnerData()
                .compose(RxHelper.withLoading(view))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onSuccessNext(Object response) {
                        // ApiSubscriber hands over an untyped Object, so this unchecked cast
                        // relies on the declared type of loadPartnerData; a different payload
                        // would fail with a ClassCastException here.
                        handleHomeData((BaseResponseModel<RespPartnerHomeDataModel>) response);
                    }

                    @Override
                    public void onCommonError(Throwable e) {
                        // The cause in e is not shown; the user sees the same localized string for
                        // every common error.
                        view.showError(MainApplication.appContext.getString(R.string.network_error));
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        // The exception's own message is shown unchanged.
                        view.showError(e.getMessage());
                    }

                    public void handleHomeData(BaseResponseModel<RespPartnerHomeDataModel> responseModel) {
                        // Only the payload reaches the view, and nothing here checks it for null
                        // before handing it over.
                        view.showHomeData(responseModel.getData());
                    }
                }));
    }
}
