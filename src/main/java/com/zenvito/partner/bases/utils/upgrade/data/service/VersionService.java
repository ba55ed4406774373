package com.zenvito.partner.bases.utils.upgrade.data.service;

import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.bases.utils.upgrade.data.model.reqmodel.ReqVersionModel;
import com.zenvito.partner.bases.utils.upgrade.data.model.respmodel.RespVersionModel;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 版本更新service
 */

public interface VersionService {
    /**
     * 查询最新版本
     * @param model ReqVersionModel
     * @return Observable<BaseResponseModel<RespVersionModel>>
     */
    @Headers("urlName:directSellingFrontUrl")
    @POST("appVersion/findLatestVersion")
    Observable<BaseResponseModel<RespVersionModel>> findLatestVersion(@Body ReqVersionModel model);
}
