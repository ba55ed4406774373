/*
 * Retrofit interface for the two partner endpoints, each a POST that sends its request model as
 * the body and emits a single BaseResponseModel envelope through an RxJava Observable.
 */
package com.zenvito.partner.models.partner.data.service;

import com.zenvito.partner.bases.data.reqmodel.ReqCommonModel;
import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.models.partner.data.model.reqmodel.ReqPartnerHomeModel;
import com.zenvito.partner.models.partner.data.model.respmodel.RespPartnerHomeDataModel;
import com.zenvito.partner.models.partner.data.model.respmodel.RespinviteModel;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 合伙人
 */

public interface PartnerService {
    /**
     * Both calls send the same urlName header value with relative paths, so they share one base
     * URL and differ only in path, request body type and payload type.
     */
    @Headers({"urlName:directSellingFrontUrl"})
    @POST("recommender/recommenderHomePage")
    Observable<BaseResponseModel<RespPartnerHomeDataModel>> loadPartnerData(@Body ReqPartnerHomeModel req);
    @Headers({"urlName:directSellingFrontUrl"})
    @POST("recommender/inviteUrl")
    Observable<BaseResponseModel<RespinviteModel>> inviteUrl(@Body ReqCommonModel req);
}
