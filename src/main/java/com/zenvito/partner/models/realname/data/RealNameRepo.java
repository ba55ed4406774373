/*
 * Provides one shared repository through which the real-name screens reach RealNameService. The
 * two upload calls turn a request model and an image map into a request body, while the two query
 * calls send only the current login key. Each method returns the service's Observable without
 * subscribing to it, so the caller decides when the request runs.
 */
package com.zenvito.partner.models.realname.data;

import com.zenvito.partner.bases.MainApplication;
import com.zenvito.partner.bases.data.reqmodel.ReqCommonModel;
import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.bases.network.RetrofitCreator;
import com.zenvito.partner.bases.utils.FileUploadUtils;
import com.zenvito.partner.models.realname.data.model.reqmodel.ReqRealNameModel;
import com.zenvito.partner.models.realname.data.model.reqmodel.ReqUploadingHandIdCardModel;
import com.zenvito.partner.models.realname.data.model.respmodel.RespRealNameModel;
import com.zenvito.partner.models.realname.data.model.respmodel.RespUploadingHandIdCardModel;
import com.zenvito.partner.models.realname.data.service.RealNameService;

import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 实名认证Repository
 */
public class RealNameRepo {
    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static RealNameRepo realNameRepo;
    private RealNameService realNameService;

    private RealNameRepo() {
        // The service proxy is built once here, so all requests through this instance share it.
        realNameService = RetrofitCreator.getDefaultRetrofitCreator().getService(RealNameService.class);
    }

    public static RealNameRepo getInstance() {
        if (realNameRepo == null) {
            realNameRepo = new RealNameRepo();
        }
        return realNameRepo;
    }

    public Observable<BaseResponseModel> fileUploadRealName(ReqRealNameModel reqModel, Map<String, String> imgMap) throws Exception {
        // Any exception thrown while building the body reaches the caller before an Observable
        // exists.
        RequestBody requestBody = FileUploadUtils.sendRequestPostFile(reqModel, imgMap);
        return realNameService.fileUploadRealName(requestBody);
    }

    public Observable<BaseResponseModel<RespRealNameModel>> toRealName() {
        ReqCommonModel reqModel = new ReqCommonModel();
        // Login info must be present, since a null from getLoginInfo throws NullPointerException
        // on this line.
        reqModel.setLoginKey(MainApplication.getLoginInfo().getLoginKey());
        return realNameService.toRealName(reqModel);
    }

    public Observable<BaseResponseModel<RespUploadingHandIdCardModel>> toSubmitAudit() {
        ReqCommonModel reqModel = new ReqCommonModel();
        reqModel.setLoginKey(MainApplication.getLoginInfo().getLoginKey());
        return realNameService.toSubmitAudit(reqModel);
    }

    public Observable<BaseResponseModel> uploadinghandIdCard(ReqUploadingHandIdCardModel reqModel, Map<String, String> imgMap) throws Exception {
        // Uses the same body-building path as fileUploadRealName, but sends it to the hand-held ID
        // card endpoint.
        RequestBody requestBody = FileUploadUtils.sendRequestPostFile(reqModel, imgMap);
        return realNameService.uploadinghandIdCard(requestBody);
    }
}
