package com.zenvito.partner.models.test.data.service;

import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.models.test.data.model.reqmodel.ReqLoginModel;
import com.zenvito.partner.models.test.data.model.reqmodel.ReqPushMsgModel;
import com.zenvito.partner.models.test.data.model.respmodel.RespLoginModel;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 登录api交互服务
 */
public interface TestService {
    /**
     * 表单方式登录
     */
    @Headers(value = "urlName:directSellingFrontUrl")
    @FormUrlEncoded
    @POST("agentmobile/recommender/login")
    Observable<RespLoginModel> loginWithForm(@Field("mobile") String mobile, @Field("password") String password, @Field("mobileId") String mobileId,
                                        @Field("mobileOS") String mobileOS, @Field("Lng") String lng, @Field("Lat") String lat, @Field("IP") String ip);

    /**
     * 请求体方式登录
     */
    @POST("agentmobile/recommender/login")
    @Headers(value = "urlName:directSellingFrontUrl")
    Observable<RespLoginModel> loginWithBody(@Body ReqLoginModel reqLoginModel);
    /**
     * 注册推送消息
     */
    @POST("alliance-front/allianceMessage/register")
    @Headers(value = "urlName:directSellingFrontUrl")
    Observable<BaseResponseModel> registerPushMsg(@Body ReqPushMsgModel reqPushMsgModel);

}
