/*
 * Builds the request bodies for the three home-screen calls and hands them to the
 * Retrofit-generated HomeService, returning its Observables unchanged. One lazily created instance
 * holds the service. Each load method creates a new request model, stamps it with the login key
 * read from MainApplication at that moment, and passes it to the matching service method.
 * HomePresenter subscribes to the results.
 */
package com.zenvito.partner.models.home.data;

import com.zenvito.partner.bases.MainApplication;
import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.bases.network.RetrofitCreator;
import com.zenvito.partner.models.home.data.model.reqmodel.ReqActivityPageModel;
import com.zenvito.partner.models.home.data.model.reqmodel.ReqEarningsModel;
import com.zenvito.partner.models.home.data.model.reqmodel.ReqHomeModel;
import com.zenvito.partner.models.home.data.model.respmodel.RespActivityPageModel;
import com.zenvito.partner.models.home.data.model.respmodel.RespEarningsModel;
import com.zenvito.partner.models.home.data.model.respmodel.RespHomeListModel;
import com.zenvito.partner.models.home.data.service.HomeService;

import java.util.List;

import rx.Observable;

public class HomeRepo {
    private static HomeRepo mHomeRepo;
    private final HomeService mService;

    private HomeRepo() {
        // The service is created once, from the default RetrofitCreator, and reused for every
        // request this repository makes.
        mService = RetrofitCreator.getDefaultRetrofitCreator().getService(HomeService.class);
    }

    /**
     * Lazily creates the single instance; the null check is repeated inside the lock on
     * HomeRepo.class so that two threads which both saw null still construct only one.
     */
    public static HomeRepo getInstance() {
        if (mHomeRepo == null) {
            synchronized (HomeRepo.class) {
                if (mHomeRepo == null) {
                    mHomeRepo = new HomeRepo();
                }
            }
        }
        return mHomeRepo;
    }

    /**
     * 加载首页数据
     * @return Observable<BaseResponseModel<List<RespHomeListModel>>>
     */
    public Observable<BaseResponseModel<List<RespHomeListModel>>> loadHomeData() {
        ReqHomeModel model = new ReqHomeModel();
        // The key is read on every call rather than kept in a field, so requests made after a new
        // login carry the new key.
        model.setLoginKey(MainApplication.getLoginInfo().getLoginKey());
        return mService.loadHomeData(model);
    }

    /**
     * 加载精彩活动数据
     * @return Observable<BaseResponseModel<List<RespActivityPageModel>>>
     */
    public Observable<BaseResponseModel<List<RespActivityPageModel>>> loadActivityPageData() {
        ReqActivityPageModel model = new ReqActivityPageModel();
        model.setLoginKey(MainApplication.getLoginInfo().getLoginKey());
        return mService.loadActivityPageData(model);
    }

    /**
     * 加载昨日今日收益数据
     * @return Observable<BaseResponseModel<List<RespEarningsModel>>>
     */
    public Observable<BaseResponseModel<List<RespEarningsModel>>> loadEarningsData() {
        ReqEarningsModel model = new ReqEarningsModel();
        model.setLoginKey(MainApplication.getLoginInfo().getLoginKey());
        return mService.loadEarningsData(model);
    }
}
