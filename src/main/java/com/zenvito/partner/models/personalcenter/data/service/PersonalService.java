/*
 * Declares the Retrofit endpoints for the personal center: login and registration, check codes,
 * profile, address and password changes, push unbinding, feedback, bank card lookups and the
 * province, city and district lists. Retrofit builds the implementation from these annotations,
 * and each method returns an RxJava 1 Observable whose request runs when it is subscribed. Request
 * bodies are the Req* models serialized by the configured converter. Most replies come wrapped in
 * BaseResponseModel, typed with a data model when a payload is expected and left raw when only the
 * status matters. Each call carries a urlName header, directSellingFrontUrl on the POST calls and
 * dataservice on the three region GETs.
 */
package com.zenvito.partner.models.personalcenter.data.service;

import com.zenvito.partner.bases.data.reqmodel.ReqCommonModel;
import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.models.personalcenter.data.model.reqmodel.ReqChangeReceiveAddressModel;
import com.zenvito.partner.models.personalcenter.data.model.reqmodel.ReqEditInformationModel;
import com.zenvito.partner.models.personalcenter.data.model.reqmodel.ReqFindPasswordModel;
import com.zenvito.partner.models.personalcenter.data.model.reqmodel.ReqFindSabkNameByCardNoModel;
import com.zenvito.partner.models.personalcenter.data.model.reqmodel.ReqLogOutModel;
import com.zenvito.partner.models.personalcenter.data.model.reqmodel.ReqLoginModel;
import com.zenvito.partner.models.personalcenter.data.model.reqmodel.ReqQueryBranchInfoModel;
import com.zenvito.partner.models.personalcenter.data.model.reqmodel.ReqRegisterModel;
import com.zenvito.partner.models.personalcenter.data.model.reqmodel.ReqResetPasswordModel;
import com.zenvito.partner.models.personalcenter.data.model.reqmodel.ReqSaveFeedbackModel;
import com.zenvito.partner.models.personalcenter.data.model.reqmodel.ReqSendRegisterCheckCodeModel;
import com.zenvito.partner.models.personalcenter.data.model.reqmodel.ReqUpdatePasswordModel;
import com.zenvito.partner.models.personalcenter.data.model.reqmodel.ReqUpdateTelCheckCodeModel;
import com.zenvito.partner.models.personalcenter.data.model.respmodel.RespAccountInfoModel;
import com.zenvito.partner.models.personalcenter.data.model.respmodel.RespFindInformationModel;
import com.zenvito.partner.models.personalcenter.data.model.respmodel.RespFindSabkNameByCardNoModel;
import com.zenvito.partner.models.personalcenter.data.model.respmodel.RespLoginModel;
import com.zenvito.partner.models.personalcenter.data.model.respmodel.RespQueryBranchInfoModel;
import com.zenvito.partner.models.personalcenter.data.model.respmodel.RespSettleStatusModel;
import com.zenvito.partner.models.personalcenter.data.model.respmodel.RespToUserEditModel;
import com.google.gson.JsonArray;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface PersonalService {
    /**
     * The reply's data carries the login key; register below returns the same model.
     */
    @POST("user/login")
    @Headers("urlName:directSellingFrontUrl")
    Observable<BaseResponseModel<RespLoginModel>> login(@Body ReqLoginModel reqLoginModel);

    @POST("user/register")
    @Headers("urlName:directSellingFrontUrl")
    Observable<BaseResponseModel<RespLoginModel>> register(@Body ReqRegisterModel reqRegisterModel);

    /**
     * Returns an untyped BaseResponseModel, so callers read only its status and message, not a
     * payload; the other raw-typed calls below work the same way.
     */
    @POST("user/sendCheckCode")
    @Headers("urlName:directSellingFrontUrl")
    Observable<BaseResponseModel> sendCheckCode(@Body ReqSendRegisterCheckCodeModel reqSendRegisterCheckCodeModel);

    @POST("user/logout")
    @Headers("urlName:directSellingFrontUrl")
    Observable<BaseResponseModel> logOut(@Body ReqLogOutModel reqLogOutModel);

    /**
     * Several calls send only the shared ReqCommonModel body and differ just in path and reply
     * type.
     */
    @POST("user/toUserEdit")
    @Headers("urlName:directSellingFrontUrl")
    Observable<BaseResponseModel<RespToUserEditModel>> toUserEdit(@Body ReqCommonModel reqCommonModel);

    @POST("user/settleStatus")
    @Headers("urlName:directSellingFrontUrl")
    Observable<BaseResponseModel<RespSettleStatusModel>> settleStatus(@Body ReqCommonModel reqCommonModel);

    @POST("user/editInformation")
    @Headers("urlName:directSellingFrontUrl")
    Observable<BaseResponseModel> editInformation(@Body ReqEditInformationModel reqEditInformationModel);

    /**
     * The method is named accountInfo but posts to user/userInfo.
     */
    @POST("user/userInfo")
    @Headers("urlName:directSellingFrontUrl")
    Observable<BaseResponseModel<RespAccountInfoModel>> accountInfo(@Body ReqCommonModel reqCommonModel);

    @POST("user/changeReceiveAddress")
    @Headers("urlName:directSellingFrontUrl")
    Observable<BaseResponseModel> changeReceiveAddress(@Body ReqChangeReceiveAddressModel reqChangeReceiveAddressModel);

    @POST("user/updatePassword")
    @Headers("urlName:directSellingFrontUrl")
    Observable<BaseResponseModel> updatePassword(@Body ReqUpdatePasswordModel reqUpdatePasswordModel);

    /**
     * Posts to the appPush path rather than user, under the same urlName header as the user calls.
     */
    @POST("appPush/unbinding")
    @Headers("urlName:directSellingFrontUrl")
    Observable<BaseResponseModel> unbinding(@Body ReqCommonModel reqCommonModel);

    @POST("appFeedback/saveFeedback")
    @Headers("urlName:directSellingFrontUrl")
    Observable<BaseResponseModel> saveFeedback(@Body ReqSaveFeedbackModel reqSaveFeedbackModel);

    @POST("user/resetPassword")
    @Headers("urlName:directSellingFrontUrl")
    Observable<BaseResponseModel> resetPassword(@Body ReqResetPasswordModel reqResetPasswordModel);

    @POST("user/findPassword")
    @Headers("urlName:directSellingFrontUrl")
    Observable<BaseResponseModel> findPassword(@Body ReqFindPasswordModel reqFindPasswordModel);

    @POST("user/findInformation")
    @Headers("urlName:directSellingFrontUrl")
    Observable<BaseResponseModel<RespFindInformationModel>> findInformation(@Body ReqCommonModel reqCommonModel);

    /**
     * Looks up the bank for a card number; AddDebitAty calls it through its presenter once the
     * number is long enough.
     */
    @POST("bankCard/findSabkNameByCardNo")
    @Headers("urlName:directSellingFrontUrl")
    Observable<BaseResponseModel<RespFindSabkNameByCardNoModel>> findSabkNameByCardNo(@Body ReqFindSabkNameByCardNoModel reqFindSabkNameByCardNoModel);

    /**
     * The data is a list of branch models, which BankNameAdapter displays by name.
     */
    @POST("bankCard/findAllBankInfo")
    @Headers("urlName:directSellingFrontUrl")
    Observable<BaseResponseModel<List<RespQueryBranchInfoModel>>> findAllBankInfo(@Body ReqQueryBranchInfoModel reqQueryBranchInfoModel);

    @POST("user/changePhoneNo")
    @Headers("urlName:directSellingFrontUrl")
    Observable<BaseResponseModel> changePhoneNo(@Body ReqUpdateTelCheckCodeModel reqUpdateTelCheckCodeModel);

    /**
     * The region calls return a raw Gson JsonArray rather than a BaseResponseModel, so callers
     * parse the elements themselves.
     */
    @GET("getAllProvince")
    @Headers("urlName:dataservice")
    Observable<JsonArray> getAllProvince();

    /**
     * The provinceCode argument fills the {cityCode} path segment, so passing "P" requests
     * getCity/P.
     */
    @GET("getCity/{cityCode}")
    @Headers("urlName:dataservice")
    Observable<JsonArray> getCity(@Path("cityCode") String provinceCode);

    /**
     * As with getCity, the cityCode argument fills the {districtCode} segment, giving getDistrict/
     * followed by the city code.
     */
    @GET("getDistrict/{districtCode}")
    @Headers("urlName:dataservice")
    Observable<JsonArray> getDistrict(@Path("districtCode") String cityCode);

}
