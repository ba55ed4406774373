/*
 * Drives the real-name screen by passing repository calls through a loading wrapper tied to the
 * view and routing the results back to it. A successful upload moves the view on to face
 * recognition, and a successful load hands the response to the view for display. Server-side
 * errors show the server's message, while any other failure shows the generic network error string
 * from the context. setView must be called before either request, because the callbacks and the
 * loading wrapper both use the view field.
 */
package com.zenvito.partner.models.realname.presenter;

import android.content.Context;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.presenter.BasePresenter;
import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.bases.exception.ApiException;
import com.zenvito.partner.bases.rx.ApiSubscriber;
import com.zenvito.partner.bases.rx.RxHelper;
import com.zenvito.partner.models.realname.data.RealNameRepo;
import com.zenvito.partner.models.realname.data.model.reqmodel.ReqRealNameModel;
import com.zenvito.partner.models.realname.data.model.respmodel.RespRealNameModel;
import com.zenvito.partner.models.realname.ui.view.RealNameView;

import java.util.Map;

/**
 * 实名认证Presenter
 */
public class RealNamePresenter extends BasePresenter {
    private RealNameView view;
    private Context context;

    public RealNamePresenter(Context context) {
        // Kept only to resolve the network error string resource.
        this.context = context;
    }

    public void setView(RealNameView view) {
        this.view = view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    //提交上传的实名认证信息
    public void uploadRealName(ReqRealNameModel reqModel, Map<String, String> imgMap) throws Exception {
        // If building the upload body throws, the exception leaves before a subscription is
        // registered, so no loading wrapper or callback runs.
        addSubscription(RealNameRepo.getInstance().fileUploadRealName(reqModel, imgMap)
                .compose(RxHelper.withLoading(view))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onSuccessNext(Object t) {
                        // The emitted item is cast to BaseResponseModel, and its contents are not
                        // read on success.
                        onUploadSuccess((BaseResponseModel) t);
                    }

                    @Override
                    public void onCommonError(Throwable e) {
                        view.showToast(context.getString(R.string.network_error));
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        view.showToast(e.retMessage);
                    }

                    public void onUploadSuccess(BaseResponseModel response) {
                       view.toFaceRecognition();
                    }
                }));
    }

    public void loadRealName() {
        addSubscription(RealNameRepo.getInstance().toRealName()
                .compose(RxHelper.withLoading(view))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onSuccessNext(Object t) {
                        // Unchecked cast: the generic type is not verified at runtime, so a
                        // mismatched payload fails only where its data is used.
                        onRealNameLoaded((BaseResponseModel<RespRealNameModel>) t);
                    }

                    @Override
                    public void onCommonError(Throwable e) {
                        view.showToast(context.getString(R.string.network_error));
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        view.showToast(e.retMessage);
                    }

                    public void onRealNameLoaded(BaseResponseModel<RespRealNameModel> response) {
                        // The whole response is passed on, not just its data, so the view does its
                        // own unpacking.
                        view.showRealNameInfo(response);
                    }
                }));
    }


}
