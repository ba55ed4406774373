/*
 * Drives a NoticeListView for the app message list: each action calls one MessageRepo method,
 * applies RxHelper's default transformer, and registers the subscription through BasePresenter's
 * addSubscription. setView must be called before any action, because every callback dereferences
 * view. Only loading reports results back to the view; read-marking and deletion show a toast on
 * failure and do nothing on success.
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
import com.zenvito.partner.models.message.ui.view.NoticeListView;

public class MessagePresenter extends BasePresenter {
    private NoticeListView view;
    private Context context;

    public MessagePresenter(Context context) {
        this.context = context;
    }

    public void setView(NoticeListView view) {
        this.view = view;
    }

    /**
     * Loads one page of app messages; success passes the whole response to showNoticeList, while
     * both error paths show a toast and then call refreshList so the view hears back even when no
     * data arrives.
     */
    public void loadAppMessages(int pageNo) {
        addSubscription(MessageRepo.getInstance().findAllAppMessageInfo(pageNo)
                .compose(RxHelper.defaultTransformer())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onSuccessNext(Object response) {
                        // The response arrives as Object and is cast to the raw BaseResponseModel
                        // before reaching the typed handler below, so its element type is not
                        // checked.
                        handleSuccess((BaseResponseModel) response);
                    }

                    @Override
                    public void onCommonError(Throwable throwable) {
                        // Transport failures show a fixed network error string rather than the
                        // throwable's text.
                        view.showToast(context.getString(R.string.network_error));
                        view.refreshList();
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        // Server-side failures show the message the API returned.
                        view.showToast(e.retMessage);
                        view.refreshList();
                    }

                    // Plain helper, not an override; it only forwards the response to the view.
                    public void handleSuccess(BaseResponseModel<RespQueryNoticeListModel> instance) {
                        view.showNoticeList(instance);
                    }
                }));
    }

    /**
     * Marks messages read through updateIsRead, not the readNotice call NoticePresenter uses.
     */
    public void markAsRead(String noticeIds) {
        addSubscription(MessageRepo.getInstance().updateIsRead(noticeIds)
                .compose(RxHelper.defaultTransformer())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onSuccessNext(Object response) {
                        handleSuccess((BaseResponseModel) response);
                    }

                    @Override
                    public void onCommonError(Throwable throwable) {
                        // Unlike loading, errors here show the throwable's own message, which may
                        // be null.
                        view.showToast(throwable.getMessage());
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        view.showToast(e.retMessage);
                    }

                    // Success is ignored; any local read state must be updated by the caller.
                    public void handleSuccess(BaseResponseModel instance) {
                    }
                }));
    }

    /**
     * messageId is sent in one delete request; the view is not told on success, so
     * removing the row is left to the caller.
     */
    public void deleteMessage(String messageId) {
        addSubscription(MessageRepo.getInstance().deleteMessage(messageId)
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
