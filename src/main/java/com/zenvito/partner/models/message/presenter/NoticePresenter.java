/*
 * Drives a NoticeListCallback for the notice list: loading, read-marking and deletion each call
 * one MessageRepo method, apply RxHelper's default transformer and register through
 * addSubscription. setView must precede any call since the callbacks use view without a null
 * check. Only loadNoticeList delivers data to the view; the other two actions surface errors as
 * toasts and ignore success.
 */
package com.zenvito.partner.models.message.presenter;

import android.content.Context;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.presenter.BasePresenter;
import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.bases.exception.ApiException;
import com.zenvito.partner.bases.rx.ApiSubscriber;
import com.zenvito.partner.bases.rx.RxHelper;
import com.zenvito.partner.models.message.data.MessageRepo;
import com.zenvito.partner.models.message.data.model.respmodel.RespQueryNoticeListModel;
import com.zenvito.partner.models.message.ui.view.NoticeListCallback;

public class NoticePresenter extends BasePresenter {
    private NoticeListCallback view;
    private Context context;

    public NoticePresenter(Context context) {
        this.context = context;
    }

    public void setView(NoticeListCallback view) {
        this.view = view;
    }

    /**
     * Fetches one page through queryNoticeList; on either kind of failure a toast is shown and
     * refreshList is still called, so the view is notified even when no list arrives.
     */
    public void loadNoticeList(int pageNo) {
        addSubscription(MessageRepo.getInstance().queryNoticeList(pageNo)
                .compose(RxHelper.defaultTransformer())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onSuccessNext(Object response) {
                        // Raw cast: the generic type of the response is not verified before
                        // showNoticeList receives it.
                        handleSuccess((BaseResponseModel) response);
                    }

                    @Override
                    public void onCommonError(Throwable throwable) {
                        // Network-level failures use the localized network_error string, not the
                        // exception text.
                        view.showToast(context.getString(R.string.network_error));
                        view.refreshList();
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        // retMessage carries the server's error text for API-level failures.
                        view.showToast(e.retMessage);
                        view.refreshList();
                    }

                    public void handleSuccess(BaseResponseModel<RespQueryNoticeListModel> instance) {
                        view.showNoticeList(instance);
                    }
                }));
    }

    /**
     * Uses the readNotice endpoint; noticeIds is forwarded as a single string.
     */
    public void markAsRead(String noticeIds) {
        addSubscription(MessageRepo.getInstance().readNotice(noticeIds)
                .compose(RxHelper.defaultTransformer())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onSuccessNext(Object response) {
                        handleSuccess((BaseResponseModel) response);
                    }

                    @Override
                    public void onCommonError(Throwable throwable) {
                        // Shows the throwable's raw message here, unlike the fixed string used
                        // when loading.
                        view.showToast(throwable.getMessage());
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        view.showToast(e.retMessage);
                    }

                    // Nothing happens on success, so the caller must update any unread markers
                    // itself.
                    public void handleSuccess(BaseResponseModel instance) {
                    }
                }));
    }

    /**
     * Sends one delete request for noticeId; the view gets no success callback, so removing the
     * row is up to the caller.
     */
    public void deleteNotice(String noticeId) {
        addSubscription(MessageRepo.getInstance().deleteNotice(noticeId)
                .compose(RxHelper.defaultTransformer())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onSuccessNext(Object response) {
                        handleSuccess((BaseResponseModel) response);
                    }

                    @Override
                    public void onCommonError(Throwable throwable) {
                        view.showToast(throwable.getMessage());
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        view.showToast(e.retMessage);
                    }

                    public void handleSuccess(BaseResponseModel instance) {
                    }
                }));
    }
}
