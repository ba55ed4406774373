package com.zenvito.partner.models.home.data.service;

import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.models.home.data.model.reqmodel.ReqActivityPageModel;
import com.zenvito.partner.models.home.data.model.reqmodel.ReqEarningsModel;
import com.zenvito.partner.models.home.data.model.reqmodel.ReqHomeModel;
import com.zenvito.partner.models.home.data.model.respmodel.RespActivityPageModel;
import com.zenvito.partner.models.home.data.model.respmodel.RespEarningsModel;
import com.zenvito.partner.models.home.data.model.respmodel.RespHomeListModel;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 首页service
 */

public interface HomeService {
    /**
     * 加载首页菜单信息
     * @param model ReqHomeModel
     * @return Observable<BaseResponseModel<List<RespHomeListModel>>>
     */
    @Headers("urlName:directSellingFrontUrl")
    @POST("appMenu/findAllMenu")
    Observable<BaseResponseModel<List<RespHomeListModel>>> loadHomeData(@Body ReqHomeModel model);

    /**
     * 加载精彩活动数据
     * @param model ReqActivityPageModel
     * @return Observable<BaseResponseModel<List<RespActivityPageModel>>>
     */
    @Headers("urlName:directSellingFrontUrl")
    @POST("wonderfulActivity/homePageActivity")
    Observable<BaseResponseModel<List<RespActivityPageModel>>> loadActivityPageData(@Body ReqActivityPageModel model);

    /**
     * 加载今日昨日数据
     * @param model ReqEarningsModel
     * @return Observable<BaseResponseModel<List<RespEarningsModel>>>
     */
    @Headers("urlName:directSellingFrontUrl")
    @POST("recommender/findYesterdayInfo")
    Observable<BaseResponseModel<List<RespEarningsModel>>> loadEarningsData(@Body ReqEarningsModel model);
}
