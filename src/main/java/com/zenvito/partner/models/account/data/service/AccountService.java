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

import rx.e_2;

/**
 * 帐户相关
 */
public interface AccountService {
    /**
     * 帐户相关 划款状态查看
     */
    @Headers("urlName:directSellingFrontUrl")
    @POST("acc/accountInfo")
    e_2<BaseResponseModel<RespAccountInfoModel>> accountInfo(@Body ReqCommonModel respModel);

    /**
     * 帐户相关 获取字典数据
     */
    @Headers("urlName:directSellingFrontUrl")
    @POST("dict/getDictByType")
    e_2<BaseResponseModel<List<RespGetDictByTypeModel>>> getDictByType(@Body ReqGetDictByTypeModel respModel);

    /**
     * 帐户相关 账户历史查询
     */
    @Headers("urlName:directSellingFrontUrl")
    @POST("acc/history")
    e_2<BaseResponseModel<List<RespAccountHistoriesMode>>> accountHistories(@Body ReqAccountHistoriesModel respModel);

    /**
     * 帐户相关 验证申请是否允许圈存
     */
    @Headers("urlName:directSellingFrontUrl")
    @POST("acc/validateWithdrawStatus")
    e_2<BaseResponseModel<RespValidateWithdrawStatusModel>> validateWithdrawStatus(@Body ReqCommonModel respModel);

    /**
     * 帐户相关 查询手续费
     */
    @Headers("urlName:directSellingFrontUrl")
    @POST("acc/withdrawFee")
    e_2<BaseResponseModel<RespWithdrawFeeModel>> withdrawFee(@Body ReqWithdrawFeeModel respModel);

    /**
     * 帐户相关 提现
     */
    @Headers("urlName:directSellingFrontUrl")
    @POST("acc/withdraw")
    e_2<BaseResponseModel<RespWithdrawModel>> withdraw(@Body ReqWithdrawFeeModel respModel);

    /**
     * 帐户相关 圈存进度查询
     */
    @Headers("urlName:directSellingFrontUrl")
    @POST("acc/withdrawProcess")
    e_2<BaseResponseModel<RespWithdrawProcessModel>> withdrawProcess(@Body ReqWithdrawProcessModel respModel);

}
