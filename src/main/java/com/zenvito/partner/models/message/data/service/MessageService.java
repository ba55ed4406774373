package com.zenvito.partner.models.message.data.service;

import com.zenvito.partner.bases.data.reqmodel.ReqCommonModel;
import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.models.message.data.model.reqmodel.ReqNoticeDetailModel;
import com.zenvito.partner.models.message.data.model.reqmodel.ReqPersonDetailModel;
import com.zenvito.partner.models.message.data.model.reqmodel.ReqQueryNoticeListModel;
import com.zenvito.partner.models.message.data.model.reqmodel.ReqRegisterPushModel;
import com.zenvito.partner.models.message.data.model.reqmodel.ReqUpdateIsReadModel;
import com.zenvito.partner.models.message.data.model.respmodel.RespFindUnReadCountModel;
import com.zenvito.partner.models.message.data.model.respmodel.RespNoticeDetailModel;
import com.zenvito.partner.models.message.data.model.respmodel.RespPopMsgModel;
import com.zenvito.partner.models.message.data.model.respmodel.RespQueryNoticeListModel;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 消息service: personal messages, system notices, pop-up notices and push registration, all
 * under the "message" module.
 */

public interface MessageService {
    /**
     * 系统通知列表
     */
    @Headers("urlName:directSellingFrontUrl")
    @POST("message/queryNoticeList")
    Observable<BaseResponseModel<RespQueryNoticeListModel>> queryNoticeList(@Body ReqQueryNoticeListModel model);

    /**
     * 个人消息列表
     */
    @Headers("urlName:directSellingFrontUrl")
    @POST("message/findAllAppMessageInfo")
    Observable<BaseResponseModel<RespQueryNoticeListModel>> findAllAppMessageInfo(@Body ReqQueryNoticeListModel model);

    /**
     * 通知详情
     */
    @Headers("urlName:directSellingFrontUrl")
    @POST("message/noticeDetail")
    Observable<BaseResponseModel<RespNoticeDetailModel>> noticeDetail(@Body ReqNoticeDetailModel model);

    /**
     * 个人消息详情
     */
    @Headers("urlName:directSellingFrontUrl")
    @POST("message/findAppMessageInfoDetail")
    Observable<BaseResponseModel<RespNoticeDetailModel>> findAppMessageInfoDetail(@Body ReqPersonDetailModel model);

    /**
     * 未读数
     */
    @Headers("urlName:directSellingFrontUrl")
    @POST("message/findUnReadCount")
    Observable<BaseResponseModel<RespFindUnReadCountModel>> findUnReadCount(@Body ReqCommonModel model);

    /**
     * 个人消息标记已读
     */
    @Headers("urlName:directSellingFrontUrl")
    @POST("message/updateIsRead")
    Observable<BaseResponseModel> updateIsRead(@Body ReqUpdateIsReadModel model);

    /**
     * 通知标记已读
     */
    @Headers("urlName:directSellingFrontUrl")
    @POST("message/readNotice")
    Observable<BaseResponseModel> readNotice(@Body ReqUpdateIsReadModel model);

    /**
     * 弹框重要通知
     */
    @Headers("urlName:directSellingFrontUrl")
    @POST("message/findPopList")
    Observable<BaseResponseModel<List<RespPopMsgModel>>> findPopList(@Body ReqCommonModel model);

    /**
     * 删除通知
     */
    @Headers("urlName:directSellingFrontUrl")
    @POST("message/deleteNotice")
    Observable<BaseResponseModel> deleteNotice(@Body ReqNoticeDetailModel model);

    /**
     * 删除个人消息
     */
    @Headers("urlName:directSellingFrontUrl")
    @POST("message/deleteMessage")
    Observable<BaseResponseModel> deleteMessage(@Body ReqPersonDetailModel model);

    /**
     * 注册推送id
     */
    @Headers("urlName:directSellingFrontUrl")
    @POST("message/registerPush")
    Observable<BaseResponseModel> registerPush(@Body ReqRegisterPushModel model);
}
