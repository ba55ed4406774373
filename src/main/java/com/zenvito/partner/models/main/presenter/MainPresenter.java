/*
 * Presenter behind the main screen: it reports the JPush registration ID to the server and fetches
 * pop-up messages for the view given through setView. registerPush stores the ID in the shared
 * LoginInfo before sending it, while loadPopList passes a successful response straight to
 * PopMsgView. setView must be called before a loadPopList success arrives, because the callback
 * uses view directly.
 */
package com.zenvito.partner.models.main.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.zenvito.partner.bases.LoginInfo;
import com.zenvito.partner.bases.MainApplication;
import com.zenvito.partner.bases.presenter.BasePresenter;
import com.zenvito.partner.bases.rx.ApiSubscriber;
import com.zenvito.partner.bases.rx.RxHelper;
import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.bases.exception.ApiException;
import com.zenvito.partner.bases.utils.log.LogUtil;
import com.zenvito.partner.models.main.ui.popmsg.PopMsgView;
import com.zenvito.partner.models.message.data.MessageRepo;
import com.zenvito.partner.models.message.data.model.respmodel.RespPopMsgModel;

import java.util.List;

public class MainPresenter extends BasePresenter {
    
    PopMsgView  view;
    Context     context;
    
    public MainPresenter(Context context) {
        this.context = context;
    }
    
    
    public void setView(PopMsgView view) {
        this.view = view;
    }
    
    
    public void registerPush() {
        // 推送极光注册ID
        String registrationID = JPushInterface.getRegistrationID(context);
        // The ID is stored into the application's LoginInfo even when it is empty, and written
        // back through setLoginInfo so later reads see it.
        LoginInfo loginInfo = MainApplication.getLoginInfo();
        loginInfo.setPushId(registrationID);
        MainApplication.setLoginInfo(loginInfo);
        LogUtil.e("fk","registrationID "+registrationID);
        // The server call is skipped while JPush has no ID yet; MainActivity calls this from every
        // onResume, so a later resume tries again.
        if (!TextUtils.isEmpty(registrationID)) {
            // Failures and successes of this call are only logged; nothing is reported back to the
            // view.
            MessageRepo.getInstance().registerPush(registrationID)
                .compose(RxHelper.<BaseResponseModel>defaultTransformer())
                .subscribe(new ApiSubscriber<BaseResponseModel>() {
                    @Override
                    public void onCommonError(Throwable e) {
                        LogUtil.e("fk","极光注册失败 onCommonError");
                    }
                    
                    @Override
                    public void onApiError(ApiException e) {
                        LogUtil.e("fk","极光注册失败 "+e.retCode);
                    }
                    
                    @Override
                    public void onSuccessNext(BaseResponseModel model) {
                        LogUtil.e("fk","极光注册成功 "+model.getCode());
                    }
                });
        }
    }
    
    
    public void loadPopList() {
        // Both error callbacks are empty, so a failed fetch shows nothing; only a success reaches
        // the view, which itself checks for an empty list.
        MessageRepo.getInstance().findPopList()
            .compose(RxHelper.<BaseResponseModel<List<RespPopMsgModel>>>defaultTransformer())
            .subscribe(new ApiSubscriber<BaseResponseModel<List<RespPopMsgModel>>>() {
                @Override
                public void onCommonError(Throwable e) {
                
                }
                
                @Override
                public void onApiError(ApiException e) {
                
                }
                
                @Override
                public void onSuccessNext(BaseResponseModel<List<RespPopMsgModel>> popMsgModel) {
                    view.showPopMessages(popMsgModel);
                }
            });
    }
    
}
