package com.zenvito.partner.models.account.data.service;

import com.zenvito.partner.bases.data.reqmodel.ReqCommonModel;
import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.models.account.data.model.reqmodel.ReqAccountHistoriesModel;
import com.zenvito.partner.models.account.data.model.reqmodel.ReqGetDictByTypeModel;
import com.zenvito.partner.models.account.data.model.reqmodel.ReqWithdrawFeeModel;
import com.zenvito.partner.models.account.data.model.reqmodel.ReqWithdrawProcessModel;
import com.zenvito.partner.models.account.data.model.respmodel.RespAccountHistoriesMode;
import com.zenvito.partner.models.account.data.model.respmodel.RespAccountInfoModel;
import com.zenvito.partner.models.account.data.model.respmodel.RespGetDictByTypeModel;
import com.zenvito.partner.models.account.data.model.respmodel.RespValidateWithdrawStatusModel;
import com.zenvito.partner.models.account.data.model.respmodel.RespWithdrawFeeModel;
import com.zenvito.partner.models.account.data.model.respmodel.RespWithdrawModel;
import com.zenvito.partner.models.account.data.model.respmodel.RespWithdrawProcessModel;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 帐户相关
 */
public interface AccountService {
    /**
     * 帐户相关 划款状态查看
     */
    @Headers("urlName:directSellingFrontUrl")
    @POST("acc/accountInfo")
    Observable<BaseResponseModel<RespAccountInfoModel>> accountInfo(@Body ReqCommonModel reqModel);

    /**
     * 帐户相关 获取字典数据
     */
    @Headers("urlName:directSellingFrontUrl")
    @POST("dict/getDictByType")
    Observable<BaseResponseModel<List<RespGetDictByTypeModel>>> getDictByType(@Body ReqGetDictByTypeModel reqModel);

    /**
     * 帐户相关 账户历史查询
     */
    @Headers("urlName:directSellingFrontUrl")
    @POST("acc/history")
    Observable<BaseResponseModel<List<RespAccountHistoriesMode>>> accountHistories(@Body ReqAccountHistoriesModel reqModel);

    /**
     * 帐户相关 验证申请是否允许圈存
     */
    @Headers("urlName:directSellingFrontUrl")
    @POST("acc/validateWithdrawStatus")
    Observable<BaseResponseModel<RespValidateWithdrawStatusModel>> validateWithdrawStatus(@Body ReqCommonModel reqModel);

    /**
     * 帐户相关 查询手续费
     */
    @Headers("urlName:directSellingFrontUrl")
    @POST("acc/withdrawFee")
    Observable<BaseResponseModel<RespWithdrawFeeModel>> withdrawFee(@Body ReqWithdrawFeeModel reqModel);

    /**
     * 帐户相关 提现
     */
    @Headers("urlName:directSellingFrontUrl")
    @POST("acc/withdraw")
    Observable<BaseResponseModel<RespWithdrawModel>> withdraw(@Body ReqWithdrawFeeModel reqModel);

    /**
     * 帐户相关 圈存进度查询
     */
    @Headers("urlName:directSellingFrontUrl")
    @POST("acc/withdrawProcess")
    Observable<BaseResponseModel<RespWithdrawProcessModel>> withdrawProcess(@Body ReqWithdrawProcessModel reqModel);

}
