/*
 * Builds request bodies for the message and notice endpoints and hands them to a MessageService
 * obtained once from the default RetrofitCreator. Each method reads the current login key from
 * MainApplication at call time, fills in its single parameter, and returns the service's
 * Observable without subscribing; the presenters add threading and subscription. Several endpoints
 * share a request type: the list queries use ReqQueryNoticeListModel, notice detail and delete use
 * ReqNoticeDetailModel, message detail and delete use ReqPersonDetailModel, and both read-marking
 * calls use ReqUpdateIsReadModel.
 */
package com.zenvito.partner.models.message.data;

import com.zenvito.partner.bases.MainApplication;
import com.zenvito.partner.bases.data.reqmodel.ReqCommonModel;
import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.bases.network.RetrofitCreator;
import com.zenvito.partner.models.message.data.model.reqmodel.ReqNoticeDetailModel;
import com.zenvito.partner.models.message.data.model.reqmodel.ReqPersonDetailModel;
import com.zenvito.partner.models.message.data.model.reqmodel.ReqQueryNoticeListModel;
import com.zenvito.partner.models.message.data.model.reqmodel.ReqRegisterPushModel;
import com.zenvito.partner.models.message.data.model.reqmodel.ReqUpdateIsReadModel;
import com.zenvito.partner.models.message.data.model.respmodel.RespFindUnReadCountModel;
import com.zenvito.partner.models.message.data.model.respmodel.RespNoticeDetailModel;
import com.zenvito.partner.models.message.data.model.respmodel.RespPopMsgModel;
import com.zenvito.partner.models.message.data.model.respmodel.RespQueryNoticeListModel;
import com.zenvito.partner.models.message.data.service.MessageService;

import java.util.List;

import rx.Observable;

public class MessageRepo {
    /**
     * Lazily created shared instance; stays null until the first getInstance call.
     */
    private static MessageRepo messageRepo;
    /**
     * Created once in the constructor and reused by every request method.
     */
    private MessageService messageService;

    /**
     * Private so instances come only from getInstance.
     */
    private MessageRepo() {
        messageService = RetrofitCreator.getDefaultRetrofitCreator().getService(MessageService.class);
    }

    /**
     * Creates the repository on the first call and returns that same object on later calls.
     */
    public static MessageRepo getInstance() {
        if (messageRepo == null) {
            messageRepo = new MessageRepo();
        }
        return messageRepo;
    }

    public Observable<BaseResponseModel<RespQueryNoticeListModel>> queryNoticeList(int currentPage) {
        ReqQueryNoticeListModel reqQueryNoticeListModel = new ReqQueryNoticeListModel();
        // The login key is fetched per call rather than stored, so a request always carries
        // whichever login is current when it is built.
        reqQueryNoticeListModel.setLoginKey(MainApplication.getLoginInfo().getLoginKey());
        // The page is sent as text, e.g. currentPage 3 becomes "3".
        reqQueryNoticeListModel.setCurrentPage(String.valueOf(currentPage));
        return messageService.queryNoticeList(reqQueryNoticeListModel);
    }

    /**
     * Same request shape as queryNoticeList but sent to the findAllAppMessageInfo endpoint;
     * MessagePresenter uses this one, NoticePresenter the other.
     */
    public Observable<BaseResponseModel<RespQueryNoticeListModel>> findAllAppMessageInfo(int currentPage) {
        ReqQueryNoticeListModel reqQueryNoticeListModel = new ReqQueryNoticeListModel();
        reqQueryNoticeListModel.setLoginKey(MainApplication.getLoginInfo().getLoginKey());
        reqQueryNoticeListModel.setCurrentPage(String.valueOf(currentPage));
        return messageService.findAllAppMessageInfo(reqQueryNoticeListModel);
    }

    public Observable<BaseResponseModel<RespNoticeDetailModel>> noticeDetail(String noticeId) {
        ReqNoticeDetailModel reqNoticeDetailModel = new ReqNoticeDetailModel();
        reqNoticeDetailModel.setLoginKey(MainApplication.getLoginInfo().getLoginKey());
        reqNoticeDetailModel.setNoticeId(noticeId);
        return messageService.noticeDetail(reqNoticeDetailModel);
    }

    public Observable<BaseResponseModel<RespNoticeDetailModel>> findAppMessageInfoDetail(String messageId) {
        ReqPersonDetailModel reqPersonDetailModel = new ReqPersonDetailModel();
        reqPersonDetailModel.setLoginKey(MainApplication.getLoginInfo().getLoginKey());
        reqPersonDetailModel.setMessageId(messageId);
        return messageService.findAppMessageInfoDetail(reqPersonDetailModel);
    }

    /**
     * Needs only the login key, so the base ReqCommonModel is used.
     */
    public Observable<BaseResponseModel<RespFindUnReadCountModel>> findUnReadCount() {
        ReqCommonModel reqCommonModel = new ReqCommonModel();
        reqCommonModel.setLoginKey(MainApplication.getLoginInfo().getLoginKey());
        return messageService.findUnReadCount(reqCommonModel);
    }

    /**
     * ids is passed through unchanged as one string; no splitting or validation happens here.
     */
    public Observable<BaseResponseModel> updateIsRead(String ids) {
        ReqUpdateIsReadModel reqUpdateIsReadModel = new ReqUpdateIsReadModel();
        reqUpdateIsReadModel.setLoginKey(MainApplication.getLoginInfo().getLoginKey());
        reqUpdateIsReadModel.setIds(ids);
        return messageService.updateIsRead(reqUpdateIsReadModel);
    }

    /**
     * Same body as updateIsRead, sent to the readNotice endpoint; NoticePresenter calls this,
     * MessagePresenter calls updateIsRead.
     */
    public Observable<BaseResponseModel> readNotice(String ids) {
        ReqUpdateIsReadModel reqUpdateIsReadModel = new ReqUpdateIsReadModel();
        reqUpdateIsReadModel.setLoginKey(MainApplication.getLoginInfo().getLoginKey());
        reqUpdateIsReadModel.setIds(ids);
        return messageService.readNotice(reqUpdateIsReadModel);
    }

    /**
     * Returns the pop-up message list in the shape that PopMsgView.showPopMessages accepts.
     */
    public Observable<BaseResponseModel<List<RespPopMsgModel>>> findPopList() {
        ReqCommonModel reqCommonModel = new ReqCommonModel();
        reqCommonModel.setLoginKey(MainApplication.getLoginInfo().getLoginKey());
        return messageService.findPopList(reqCommonModel);
    }

    /**
     * Reuses the notice detail request type since it also carries only the login key and notice
     * id.
     */
    public Observable<BaseResponseModel> deleteNotice(String noticeId) {
        ReqNoticeDetailModel reqNoticeDetailModel = new ReqNoticeDetailModel();
        reqNoticeDetailModel.setLoginKey(MainApplication.getLoginInfo().getLoginKey());
        reqNoticeDetailModel.setNoticeId(noticeId);
        return messageService.deleteNotice(reqNoticeDetailModel);
    }

    public Observable<BaseResponseModel> deleteMessage(String messageId) {
        ReqPersonDetailModel reqPersonDetailModel = new ReqPersonDetailModel();
        reqPersonDetailModel.setLoginKey(MainApplication.getLoginInfo().getLoginKey());
        reqPersonDetailModel.setMessageId(messageId);
        return messageService.deleteMessage(reqPersonDetailModel);
    }

    /**
     * Sends pushId together with the login key.
     */
    public Observable<BaseResponseModel> registerPush(String pushId) {
        ReqRegisterPushModel reqRegisterPushModel = new ReqRegisterPushModel();
        reqRegisterPushModel.setLoginKey(MainApplication.getLoginInfo().getLoginKey());
        reqRegisterPushModel.setPushId(pushId);
        return messageService.registerPush(reqRegisterPushModel);
    }
}
