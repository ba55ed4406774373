package com.zenvito.partner.models.realname.data.service;

import com.zenvito.partner.bases.data.reqmodel.ReqCommonModel;
import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.models.realname.data.model.respmodel.RespRealNameModel;
import com.zenvito.partner.models.realname.data.model.respmodel.RespUploadingHandIdCardModel;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 功能:实名认证接口
 */
public interface RealNameService {

    /**
     * 实名认证
     */
    @POST("user/realName")
    @Headers("urlName:directSellingFrontUrl")
    Observable<BaseResponseModel> fileUploadRealName(@Body RequestBody body);

    /**
     * 实名认证信息
     */
    @POST("user/toRealName")
    @Headers("urlName:directSellingFrontUrl")
    Observable<BaseResponseModel<RespRealNameModel>> toRealName(@Body ReqCommonModel reqCommonModel);

    /**
     * 提交审核页面
     */
    @POST("user/toSubmitAudit")
    @Headers("urlName:directSellingFrontUrl")
    Observable<BaseResponseModel<RespUploadingHandIdCardModel>> toSubmitAudit(@Body ReqCommonModel reqCommonModel);

    /**
     * 上传审核
     */
    @POST("user/submitAudit")
    @Headers("urlName:directSellingFrontUrl")
    Observable<BaseResponseModel> uploadinghandIdCard(@Body RequestBody body);

}
