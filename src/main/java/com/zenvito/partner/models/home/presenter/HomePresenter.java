/*
 * Drives the home screen: three load methods subscribe to HomeRepo's Observables, apply
 * RxHelper.withLoading, and push each result to the HomeView still wrapped in BaseResponseModel. A
 * menu-item click is checked against the item's rights in list order and, if none blocks it,
 * routed to an H5 page or the native message center. A separate pair of methods stores and reads
 * home data as strings through SharedPrefUtil under the HOME_*_KEY constants. setView must be
 * called before any load, because the view is used both for the loading wrapper and in the
 * callbacks.
 */
package com.zenvito.partner.models.home.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zenvito.partner.bases.presenter.BasePresenter;
import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.bases.exception.ApiException;
import com.zenvito.partner.bases.rx.ApiSubscriber;
import com.zenvito.partner.bases.rx.RxHelper;
import com.zenvito.partner.bases.utils.storage.SharedPrefUtil;
import com.zenvito.partner.models.home.data.HomeRepo;
import com.zenvito.partner.models.home.data.model.respmodel.RespActivityPageModel;
import com.zenvito.partner.models.home.data.model.respmodel.RespEarningsModel;
import com.zenvito.partner.models.home.data.model.respmodel.RespHomeListModel;
import com.zenvito.partner.models.home.data.model.respmodel.RespMenuRightsModel;
import com.zenvito.partner.models.home.ui.view.HomeView;
import com.zenvito.partner.models.personalcenter.widgets.LoginViewHelper;

import java.util.List;

public class HomePresenter extends BasePresenter {

    //首页菜单缓存key
    public static final String HOME_MENU_KEY = "HomeMenu";
    //首页今昨日收益缓存key
    public static final String HOME_EARNINGS_KEY = "HomeEarnings";
    // 首页精彩活动缓存key
    public static final String HOME_ACTIVITY_PAGE_KEY = "HomeActivityPage";
    //跳转类型
    private static final String JUMP_TYPE_H5 = "H5";
    /**
     * Jump types and the message-center marker are compared with case-sensitive equals, so the
     * server must send exactly these spellings; any other value leads to no navigation.
     */
    private static final String JUMP_TYPE_NATIVE = "NATIVE";
    //消息中心地址
    private static final String ANDROID_URL_MESSAGE = "MESSAGE";
    /**
     * Set through setView, not the constructor, so it stays null until then; both
     * withLoading(this.view) and every callback use it.
     */
    private HomeView view;
    private HomeRepo repo;
    /**
     * saveCache and readCache use the Context passed to them rather than this one.
     */
    private Context context;

    public HomePresenter(Context context) {
        this.context = context;
        this.repo = HomeRepo.getInstance();
    }

    public void setView(HomeView view) {
        this.view = view;
    }

    /**
     * 加载首页主数据列表
     */
    public void loadHome() {
        // withLoading receives the view reference held at the moment loadHome runs, so a later
        // setView does not change it for this request.
        addSubscription(this.repo
                .loadHomeData()
                .compose(RxHelper.<BaseResponseModel<List<RespHomeListModel>>>withLoading(this.view))
                .subscribe(new ApiSubscriber<BaseResponseModel<List<RespHomeListModel>>>() {
                    @Override
                    public void onSuccessNext(BaseResponseModel<List<RespHomeListModel>> data) {
                        showHomeMenu(data);
                    }

                    // General failures and server-reported API errors both end in the same
                    // onHomeLoadError call, so the view cannot tell them apart.
                    @Override
                    public void onCommonError(Throwable err) {
                        view.onHomeLoadError();
                    }

                    @Override
                    public void onApiError(ApiException err) {
                        view.onHomeLoadError();
                    }

                    public void showHomeMenu(BaseResponseModel<List<RespHomeListModel>> data) {
                        view.showHomeMenu(data);
                    }
                }));
    }

    /**
     * 加载今昨日收益
     */
    public void loadEarnings() {
        addSubscription(this.repo
                .loadEarningsData()
                .compose(RxHelper.<BaseResponseModel<List<RespEarningsModel>>>withLoading(this.view))
                .subscribe(new ApiSubscriber<BaseResponseModel<List<RespEarningsModel>>>() {
                    @Override
                    public void onSuccessNext(BaseResponseModel<List<RespEarningsModel>> data) {
                        showEarnings(data);
                    }

                    @Override
                    public void onCommonError(Throwable err) {

                    }

                    @Override
                    public void onApiError(ApiException err) {

                    }

                    public void showEarnings(BaseResponseModel<List<RespEarningsModel>> data) {
                        view.showEarnings(data);
                    }
                }));
    }

    /**
     * 加载精彩活动
     */
    public void loadActivityPage() {
        addSubscription(this.repo
                .loadActivityPageData()
                .compose(RxHelper.<BaseResponseModel<List<RespActivityPageModel>>>withLoading(this.view))
                .subscribe(new ApiSubscriber<BaseResponseModel<List<RespActivityPageModel>>>() {
                    @Override
                    public void onSuccessNext(BaseResponseModel<List<RespActivityPageModel>> data) {
                        showActivityPage(data);
                    }

                    @Override
                    public void onCommonError(Throwable err) {

                    }

                    @Override
                    public void onApiError(ApiException err) {

                    }

                    public void showActivityPage(BaseResponseModel<List<RespActivityPageModel>> data) {
                        view.showActivityPage(data);
                    }
                }));
    }

    /**
     * 首页菜单item点击
     */
    public void handleHomeItemClick(RespHomeListModel item) {
        //判断跳转权限控制字不为空
        boolean allCanJump = true;
        // A null or empty rights list skips the loop and leaves allCanJump true, so the item jumps
        // without any checks.
        if (item.getMenuRights() != null && item.getMenuRights().size() > 0) {
            // Rights are checked in list order, and the first one that decides the outcome breaks
            // out of the loop; rights whose type is none of the three below are passed over.
            // Example: [LOGIN/TRUE, REAL_NAME/WAIT_AUDIT] passes the first, then shows the
            // auditing dialog and does not jump.
            for (int i = 0; i < item.getMenuRights().size(); i++) {
                //判断跳转权限控制字上的每一项
                RespMenuRightsModel rights = item.getMenuRights().get(i);
                //是否为敬请期待
                if ("COMMING_SOON".equals(rights.getRightType())) {
                    //弹出敬请期待
                    view.showToast("敬请期待");
                    allCanJump = false;
                    break;
                } else if ("LOGIN".equals(rights.getRightType())) {
                    //判断用户是否登录(不为true，即未登录)
                    if (!"TRUE".equals(rights.getRightStatus())) {
                        //用户未登录跳转至登录页面
                        LoginViewHelper.checkLoginRequired();
                        // Only a status of exactly TRUE lets a LOGIN right pass, so a null status
                        // also blocks; the jump is blocked whatever checkLoginRequired returns.
                        allCanJump = false;
                        break;
                    }
                } else if ("REAL_NAME".equals(rights.getRightType())) {
                    //判断用户是否实名完善基础信息
                    if (LoginViewHelper.checkLoginRequired()) {
                        // Here the return value matters: a true result from checkLoginRequired
                        // blocks the jump before the real-name status is looked at.
                        allCanJump = false;
                        break;
                    }
                    if ("REAL_NAME".equals(rights.getRightType())) {
                        // INIT, BASEINFO_INIT and REJECT all send the user to the real-name
                        // screen; a status not listed in this chain lets the loop go on to the
                        // next right.
                        if ("INIT".equals(rights.getRightStatus()) ||
                                "BASEINFO_INIT".equals(rights.getRightStatus()) ||
                                "REJECT".equals(rights.getRightStatus())){
                            //实名认证跳转至基础信息补充界面
                            view.navigateToRealNameAuth();
                            allCanJump = false;
                            break;
                        } else if ("WAIT_AUDIT".equals(rights.getRightStatus())) {
                            //弹出审核中提示
                            view.showRealNameAuditing();
                            allCanJump = false;
                            break;
                        } else if ("SUCCESS".equals(rights.getRightStatus())) {
                            //用户已经实名认证，允许跳转
                            allCanJump = true;
                            // SUCCESS breaks out with allCanJump true, so rights after it are not
                            // checked: [REAL_NAME/SUCCESS, COMMING_SOON] still jumps.
                            break;
                        }
                    }
                }
            }
        }
        //如果所有权限都可以跳转，点击后跳转至对应界面
        if (allCanJump) {
            String jumpType = item.getJumpType();
            // An empty or null jump type means no navigation, even when every right passed.
            if(!TextUtils.isEmpty(jumpType)){
                //h5
                if (jumpType.equals(JUMP_TYPE_H5)) {
                    view.openH5Page(item.getH5Url(), item.getId());
                    //原生
                } else if (jumpType.equals(JUMP_TYPE_NATIVE)) {
                    // For NATIVE items only the MESSAGE target is routed; any other androidUrl
                    // does nothing.
                    String androidUrl = item.getAndroidUrl();
                    //跳转原生的消息中心
                    if(androidUrl.equals(ANDROID_URL_MESSAGE)){
                        view.openMessageCenter();
                    }
                }
            }
        }
    }
    //----------------首页缓存开始----------------//

    /**
     * 保存首页内容（菜单列表和收益）
     */
    public void saveCache(Context context, String key, String value) {
        // All home cache entries share the "HomeCache" file (private mode). The keys are the HOME_*_KEY
        // constants.
        SharedPrefUtil sharedPrefUtil = SharedPrefUtil.getInstance(context, "HomeCache", Context.MODE_PRIVATE);
        sharedPrefUtil.putString(key, value);
        sharedPrefUtil.commit();
    }

    /**
     * 取保存的菜单列表和收益
     *
     */
    public String readCache(Context context, String key) {
        // Reads from the same HomeCache file and mode that saveCache writes to; the second
        // argument passes an empty string as the fallback for a key that was never saved.
        SharedPrefUtil sharedPrefUtil = SharedPrefUtil.getInstance(context, "HomeCache", Context.MODE_PRIVATE);
        return sharedPrefUtil.getString(key, "");
    }
}
