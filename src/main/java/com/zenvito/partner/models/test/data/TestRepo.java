/*
 * Wraps the service that RetrofitCreator builds, exposing login and push-registration requests as
 * Rx Observables for callers to subscribe to. Nothing is sent until a caller subscribes. Both
 * login methods surround the caller's credentials and device id with the same fixed OS, coordinate
 * and IP strings. registerPushMsg sends the login key with the OS type set to Android.
 */
package com.zenvito.partner.models.test.data;

import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.bases.network.RetrofitCreator;
import com.zenvito.partner.models.test.data.model.reqmodel.ReqLoginModel;
import com.zenvito.partner.models.test.data.model.reqmodel.ReqPushMsgModel;
import com.zenvito.partner.models.test.data.model.respmodel.RespLoginModel;
import com.zenvito.partner.models.test.data.service.TestService;

import rx.Observable;

/**
 * 登录相关数据请求仓库
 */
public class TestRepo {
    private TestService service;

    public TestRepo() {
        service = RetrofitCreator.getDefaultRetrofitCreator().getService(TestService.class);
    }

    /**
     * Not shared: each call constructs a new repo, and the constructor fetches the service from
     * RetrofitCreator again.
     */
    public static TestRepo getInstance() {
        return new TestRepo();
    }

    /**
     * Sends the credentials as separate arguments along with fixed OS, coordinate and IP values.
     * loginWithBody sends the same values inside one request model.
     */
    public Observable<RespLoginModel> loginWithForm(final String userName, final String password, final String deviceID) {
        return service.loginWithForm(userName, password, deviceID, "Android", "116.4072154982", "39.9047253699", "10.9.203.205");
    }

    public Observable<RespLoginModel> loginWithBody(final String userName, final String password, final String deviceID) {
        ReqLoginModel req = new ReqLoginModel();
        req.setMobile(userName);
        req.setPassword(password);
        req.setMobileId(deviceID);
        // These are the same strings as in loginWithForm, where the longitude argument comes
        // before the latitude argument.
        req.setLat("39.9047253699");
        req.setLng("116.4072154982");
        req.setMobileOS("Android");
        req.setIP("10.9.203.205");
        return service.loginWithBody(req);
    }

    public Observable<BaseResponseModel> registerPushMsg(final String loginKey) {
        ReqPushMsgModel req = new ReqPushMsgModel();
        req.setLoginKey(loginKey);
        // The OS type matches the mobileOS value sent at login.
        req.setOsType("Android");
        req.setPushId("");
        return service.registerPushMsg(req);
    }

}
