/*
 * Shows the personal-center tab: a logged-in header with name, level, balance, settle-card and
 * grade texts, or a login prompt, above a menu of actions. On every resume or reveal, reloadData
 * switches the header by login state and asks AccountPresenter for the settle status and the
 * account info. Those results come back through the AccountView callbacks and are kept in
 * settleStatus and accountInfo. Every menu tap goes through onClick, and most entries first
 * require login. The real-name-dependent entries (header, profile, bank card, VIP grade) route by
 * the cached settleStatus to their screen, to the real-name screen or to a toast, and logout
 * finishes in onLogoutDone, which clears the login key and broadcasts to close all pages.
 */
package com.zenvito.partner.models.personalcenter.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.LoginInfo;
import com.zenvito.partner.bases.MainApplication;
import com.zenvito.partner.bases.ui.fragment.BaseFragment;
import com.zenvito.partner.bases.utils.CustomTost;
import com.zenvito.partner.bases.utils.DataCleanManager;
import com.zenvito.partner.bases.utils.NumberFormatUtils;
import com.zenvito.partner.bases.utils.system.IntentUtil;
import com.zenvito.partner.bases.utils.upgrade.service.UpdateService;
import com.zenvito.partner.models.account.ui.activity.AccountInfoAty;
import com.zenvito.partner.models.h5.ui.activity.CommonWebViewActivity;
import com.zenvito.partner.models.personalcenter.presenter.AccountPresenter;
import com.zenvito.partner.models.personalcenter.data.model.respmodel.RespAccountInfoModel;
import com.zenvito.partner.models.personalcenter.data.model.respmodel.RespSettleStatusModel;
import com.zenvito.partner.models.personalcenter.ui.activity.AddDebitAty;
import com.zenvito.partner.models.personalcenter.ui.activity.FeedbackAty;
import com.zenvito.partner.models.personalcenter.ui.activity.LoginAty;
import com.zenvito.partner.models.personalcenter.ui.activity.PersonalDetailsAty;
import com.zenvito.partner.models.personalcenter.ui.activity.SelelctUpdatePwdTypeAty;
import com.zenvito.partner.models.personalcenter.ui.activity.ShowDebitAty;
import com.zenvito.partner.models.personalcenter.ui.views.AccountView;
import com.zenvito.partner.models.personalcenter.view.CircleImageView;
import com.zenvito.partner.models.personalcenter.widgets.LoginViewHelper;
import com.zenvito.partner.models.realname.ui.activity.RealNameAuthenticationAty;

import rx.Observable;
import rx.Subscriber;

public class PersonalCenterFragment extends BaseFragment implements View.OnClickListener, UpdateService.CheckVersionUpdate, AccountView {
    /**
     * Real-name values are compared with getRealNameStatus and settle values with getSettleStatus;
     * REAL_NAME_INIT and SETTLE_INIT hold the same text but are never checked against the same
     * field.
     */
    public static final String REAL_NAME_INIT = "INIT";      //未实名认证
    public static final String REAL_NAME_REJECT = "REJECT";  //实名认证驳回
    public static final String REAL_NAME_SUCCESS = "SUCCESS"; //实名认证通过
    public static final String REAL_NAME_BASEINFO_INIT = "BASEINFO_INIT"; //有实名认证信息，但主状态为初始态
    public static final String SETTLE_INIT = "INIT"; //未绑定银行卡
    public static final String SETTLE_SUCCESS = "SUCCESS"; //绑定银行卡成功
    public static final String SYNC_GRADE_SUCCESS = "SUCCESS"; //同步vip等级接口成功
    public static final String ACCOUNT_INFO_KEY = "accountInfo";

    /**
     * These view fields are set by PersonalCenterFragment_ViewBinding when onCreateView binds and
     * are set back to null on unbind, so they are usable only between those two points.
     */
    @BindView(R.id.pc_circleimageview)
    CircleImageView mCircleimageview;
    @BindView(R.id.pc_ll_logined_layout)
    LinearLayout mLlLoginedLayout;
    @BindView(R.id.tv_logined_name)
    TextView mTvLoginedName;
    @BindView(R.id.tv_level)
    TextView mTvLevel;
    @BindView(R.id.pc_tv_account_money)
    TextView mTvAccountMoney;
    @BindView(R.id.pc_ll_unlogin_layout)
    LinearLayout mLlUnloginLayout;
    @BindView(R.id.pc_ll_self_data)
    LinearLayout mLlSelfData;//个人资料
    @BindView(R.id.pc_ll_my_bank)
    LinearLayout mLlMyBank;//我的银行卡
    @BindView(R.id.settleStatusTxt)
    TextView settleStatusTxt;
    @BindView(R.id.pc_ll_account)
    LinearLayout mLlAccount;//账户管理
    @BindView(R.id.pc_ll_online)
    LinearLayout pc_ll_online;//在线服务
    @BindView(R.id.pc_ll_feedback)
    LinearLayout mLlFeedback;//意见反馈
    @BindView(R.id.pc_ll_checkUpdate)
    LinearLayout mLLCheckUpdate;//检查更新
    @BindView(R.id.versionTxt)
    TextView versionTxt;//版本号
    @BindView(R.id.pc_ll_clear)
    LinearLayout clearCache;
    @BindView(R.id.pc_tv_out_login)
    TextView mTvOutLogin;//退出登录
    @BindView(R.id.pc_ll_syncVipGrade)
    LinearLayout syncVipGrade;
    @BindView(R.id.syncGradeNameTxt)
    TextView syncGradeNameTxt;

    /**
     * Latest presenter results, both null until the first load returns; the tap handlers read
     * them, so a tap before loading finishes takes the realNameError branches.
     */
    RespAccountInfoModel accountInfo;
    RespSettleStatusModel settleStatus;

    Unbinder unbinder;
    AccountPresenter presenter;

    /**
     * Views are bound before the presenter starts, so any callback the presenter delivers finds
     * the view fields already set.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personalcenter_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        presenter = new AccountPresenter(getActivity());
        presenter.setView(this);
        presenter.onStart();
        // Registers this fragment in UpdateService's static setter so the service can report a
        // no-update result through noUpdateVersion.
        UpdateService.setCheckVersionUpdate(this);
        //显示版本号
        versionTxt.setText("V1.0.0");
        return view;
    }

    /**
     * This id list must match both the switch cases below and the listeners installed by the
     * binding class; a new clickable id needs an entry in all three places.
     */
    @OnClick({R.id.pc_ll_logined_layout, R.id.pc_ll_unlogin_layout, R.id.pc_ll_self_data, R.id.pc_ll_my_bank,
            R.id.pc_ll_account, R.id.pc_ll_syncVipGrade, R.id.pc_ll_online, R.id.pc_ll_feedback, R.id.pc_ll_clear,
            R.id.pc_ll_checkUpdate, R.id.pc_tv_out_login})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pc_ll_logined_layout: //已登录状态跳转账户信息界面，未实名则跳转实名界面
                checkAndNavigate();
                break;
            case R.id.pc_ll_unlogin_layout: //登陆
                IntentUtil.startActivity(getActivity(), LoginAty.class);
                break;
            case R.id.pc_ll_self_data://个人资料
                openPersonalDetails();
                break;
            case R.id.pc_ll_my_bank:  //我的银行卡
                openBankCard();
                break;
            case R.id.pc_ll_account:  //账户管理
                // The action runs only when checkLoginRequired returns false, the same guard every
                // login-gated branch here uses.
                if (!LoginViewHelper.checkLoginRequired()) {
                    IntentUtil.startActivity(getActivity(), SelelctUpdatePwdTypeAty.class);
                }
                break;
            case R.id.pc_ll_syncVipGrade: //联动vip
                openVipGrade();
                break;
            case R.id.pc_ll_online: //在线客服
                if (!LoginViewHelper.checkLoginRequired()) {
                    Bundle bundle = new Bundle();
                    // Opens the chat page in the in-app web view, passed under the "url" bundle
                    // key.
                    bundle.putString("url", "https://care60.live800.com/live800/chatClient/chatbox.jsp?companyID=YOUR_COMPANY_ID&configID=15");
                    IntentUtil.startActivity(getActivity(), CommonWebViewActivity.class, bundle);
                }
                break;
            case R.id.pc_ll_feedback://反馈信息
                if (!LoginViewHelper.checkLoginRequired()) {
                    IntentUtil.startActivity(getActivity(), FeedbackAty.class);
                }
                break;
            case R.id.pc_ll_clear: //清理缓存
                DataCleanManager.cleanExternalCache();//清理外部缓存
                // The broadcast is sticky, so a receiver that registers after this tap still gets
                // the web-view cache clear request.
                getActivity().sendStickyBroadcast(new Intent("com.zenvito.partner.clearWebViewCache"));
                CustomTost.makeText(getActivity(), getString(R.string.cacheDataClear), Toast.LENGTH_LONG).show();
                break;
            case R.id.pc_ll_checkUpdate: //检查更新
                // Starting the service runs the update check; when no newer version exists, the
                // result returns through noUpdateVersion.
                getActivity().startService(new Intent(getActivity(), UpdateService.class));
                break;
            case R.id.pc_tv_out_login:  //退出登录
                presenter.unbind();
                presenter.logOut();
                break;
        }
    }

    /**
     * These tokens carry the decision from selectJumpTarget to navigateTo; NO_JUMP also falls to
     * the default branch.
     */
    final private static String NO_JUMP = "NO_JUMP";
    final private static String JUMP_ACCOUNTINFOATY = "JUMP_ACCOUNTINFOATY";
    final private static String JUMP_RealNameAuthenticationAty = "JUMP_RealNameAuthenticationAty";

    private void checkAndNavigate() {
        // No scheduler is set, so the chain runs synchronously on the click thread. For a
        // logged-in user with real-name SUCCESS and accountInfo loaded, the values go true, true,
        // true and the chain opens AccountInfoAty.
        Observable.<Boolean>create(subscriber -> emitLoginState(subscriber))
                .map(this::checkSettleReady)
                .map(this::checkRealNameVerified)
                .flatMap(this::selectJumpTarget)
                .subscribe(this::navigateTo);
    }

    /**
     * Seeds the chain with one value: true when login is not required, false otherwise.
     */
    static void emitLoginState(Subscriber<? super Boolean> subscriber) {
        if (!LoginViewHelper.checkLoginRequired()) {
            subscriber.onNext(true);
        } else {
            subscriber.onNext(false);
        }
    }

    /**
     * A false value here means the next step skips isRealNameSuccess, which would otherwise
     * dereference a missing settleStatus.
     */
    final Boolean checkSettleReady(Boolean passed) {
        return passed && hasSettleStatus() ? true : false;
    }


    /**
     * isRealNameSuccess is reached only when passed is true, which here already implies
     * settleStatus is non-null.
     */
    private Boolean checkRealNameVerified(Boolean passed) {
        return passed && isRealNameSuccess() ? true : false;
    }

    /**
     * When passed is false the real-name branch is still tried, with hasSettleStatus checked
     * before needsRealName. With status REJECT the chain goes true, false and ends at the
     * real-name screen. With SUCCESS but no accountInfo, needsRealName is false and the result is
     * NO_JUMP.
     */
    private Observable<String> selectJumpTarget(Boolean passed) {
        return passed && hasAccountInfo() ? Observable.just(JUMP_ACCOUNTINFOATY) : (hasSettleStatus() && needsRealName()) ? Observable.just(JUMP_RealNameAuthenticationAty) : Observable.just(NO_JUMP);
    }

    /**
     * The account info travels as a Serializable under ACCOUNT_INFO_KEY. The fallback toast uses
     * realNameToast when the status is present but matched no rule, and realNameError when it is
     * absent.
     */
    private void navigateTo(String itemSelected) {
        switch (itemSelected) {
            case JUMP_ACCOUNTINFOATY:
                Bundle bundle = new Bundle();
                bundle.putSerializable(ACCOUNT_INFO_KEY, accountInfo);
                IntentUtil.startActivity(getActivity(), AccountInfoAty.class, bundle);
                break;
            case JUMP_RealNameAuthenticationAty:
                IntentUtil.startActivity(getActivity(), RealNameAuthenticationAty.class);
                break;
            case NO_JUMP:
            default:
                // Without a settle status the real-name state is still loading.
                showToast(getString(hasSettleStatus() ? R.string.realNameToast : R.string.realNameError));
                break;
        }
    }

    /**
     * Decision order: login, then status presence, then SUCCESS, then INIT/REJECT/BASEINFO_INIT.
     * For example, status REJECT opens the real-name screen, while an unlisted status shows
     * realNameToast.
     */
    private void openPersonalDetails() {
        if (!LoginViewHelper.checkLoginRequired()) {
            if (hasSettleStatus()) { //有实名认证信息
                if (isRealNameSuccess()) { //实名认证通过才可以修改资料
                    IntentUtil.startActivity(getActivity(), PersonalDetailsAty.class);
                } else {
                    if (needsRealName()) { //未实名认证或者实名认证驳回
                        IntentUtil.startActivity(getActivity(), RealNameAuthenticationAty.class);
                    } else {
                        showToast(getString(R.string.realNameToast));
                    }
                }
            } else {
                showToast(getString(R.string.realNameError));
            }
        }
    }

    private void openBankCard() {
        if (!LoginViewHelper.checkLoginRequired()) {
            if (hasSettleStatus()) { //有实名认证信息
                // Branches on the bank-card status, not the real-name status; only INIT leads into
                // the real-name checks.
                switch (settleStatus.getSettleStatus()) {
                    case SETTLE_INIT: //未绑定银行卡
                        if (isRealNameSuccess()) { //实名认证通过才可以添加银行卡
                            IntentUtil.startActivity(getActivity(), AddDebitAty.class);
                        } else {
                            if (needsRealName()) { //未实名认证或者实名认证驳回
                                IntentUtil.startActivity(getActivity(), RealNameAuthenticationAty.class);
                            } else {
                                showToast(getString(R.string.realNameToast));
                            }
                        }
                        break;
                    case SETTLE_SUCCESS: //已绑定银行卡，直接显示
                        IntentUtil.startActivity(getActivity(), ShowDebitAty.class);
                        break;
                }
            } else {
                showToast(getString(R.string.realNameError));
            }
        }
    }

    /**
     * Uses the same real-name routing as openPersonalDetails, with one extra gate: the grade page
     * opens only when isSyncGradeSuccess holds.
     */
    private void openVipGrade() {
        if (!LoginViewHelper.checkLoginRequired()) {
            if (hasSettleStatus()) { //有实名认证信息
                if (isRealNameSuccess()) { //实名认证通过才可以同步会员等级
                    if (isSyncGradeSuccess()) { //调用同步vip等级接口成功，跳转同步vip等级
                        Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
                        // The page goes in the "url" extra, the same key the online-service branch
                        // uses.
                        intent.putExtra("url", "https://partner-portal.example/direct-selling-source/h5/gradeSide.html");
                        getActivity().startActivity(intent);
                    }
                } else {
                    if (needsRealName()) {
                        IntentUtil.startActivity(getActivity(), RealNameAuthenticationAty.class);
                    } else {
                        showToast(getString(R.string.realNameToast));
                    }
                }
            } else {
                showToast(getString(R.string.realNameError));
            }
        }
    }

    @Override
    public void noUpdateVersion() {
        showToast(getString(R.string.updateToast));
    }

    /**
     * Clears the login key on the shared LoginInfo and writes it back before refreshLoginState.
     * The header then reflects MainApplication.isLoggedIn after the change, and only after that
     * does the close-all broadcast go out.
     */
    @Override
    public void onLogoutDone() {
        LoginInfo info = MainApplication.getLoginInfo();
        info.setLoginKey("");
        MainApplication.setLoginInfo(info);
        refreshLoginState();
        //发送关闭所有页面的广播
        getActivity().sendBroadcast(new Intent("com.zenvito.partner.ACTION_FINISH_RIGHTNOW"));
    }

    /**
     * Only caches the status; the tap handlers read it later and nothing on screen changes.
     */
    @Override
    public void showSettleStatus(RespSettleStatusModel statusModel) {
        settleStatus = statusModel;
    }

    /**
     * The field is replaced even with null, but the views are then left showing the previous
     * values. A settle status other than INIT or SUCCESS leaves settleStatusTxt unchanged.
     */
    @Override
    public void showAccountInfo(RespAccountInfoModel accountInfoModel) {
        accountInfo = accountInfoModel;
        if (accountInfoModel != null) {
            if (!TextUtils.isEmpty(accountInfoModel.getName())) {
                mTvLoginedName.setText(accountInfoModel.getName());
            } else {
                mTvLoginedName.setText(getString(R.string.accountNotAuthentication));
            }

            mTvAccountMoney.setText("账户余额：" + NumberFormatUtils.numberFormat(accountInfoModel.getAmountTotal()) + "元");
            mTvLevel.setText(accountInfoModel.getLevelName());
            switch (accountInfoModel.getSettleStatus()) {
                case SETTLE_INIT: //未绑定银行卡
                    settleStatusTxt.setText(getString(R.string.notBoundSettleCard));
                    break;
                case SETTLE_SUCCESS: //结算银行卡绑定成功
                    settleStatusTxt.setText(getString(R.string.boundSettleCard));
                    break;
            }
            syncGradeNameTxt.setText(accountInfoModel.getSyncGradeName());
        }
    }

    /**
     * Reloading on every resume keeps the header and cached statuses current after returning from
     * the screens opened here.
     */
    @Override
    public void onResume() {
        super.onResume();
        reloadData();
    }

    // 当该fragment被show的时候会回调这个方法  所以可以重写这个方法来实现该fragment的可见性
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            reloadData();
        }
    }

    /**
     * Unbinding sets the view fields to null, and the presenter is then shut down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        presenter.onDestroy();
    }

    /**
     * Visibility is refreshed first so the header matches the login state at once. Both loads are
     * requested only when logged in, and their results arrive later through showSettleStatus and
     * showAccountInfo.
     */
    private void reloadData() {

        refreshLoginState();
        if (MainApplication.isLoggedIn()) {
            presenter.loadSettleStatus();
            presenter.loadAccountInfo();
        }
    }

    /**
     * Toggles the two header layouts, the logout button and the avatar image together, so exactly
     * one header is visible.
     */
    public void refreshLoginState() {
        if (MainApplication.isLoggedIn()) {
            mLlUnloginLayout.setVisibility(View.GONE);
            mLlLoginedLayout.setVisibility(View.VISIBLE);
            mTvOutLogin.setVisibility(View.VISIBLE);
            mCircleimageview.setImageResource(R.drawable.app_head_icon);
        } else {
            mLlUnloginLayout.setVisibility(View.VISIBLE);
            mLlLoginedLayout.setVisibility(View.GONE);
            mTvOutLogin.setVisibility(View.GONE);
            mCircleimageview.setImageResource(R.drawable.personal_head_default);
        }
    }

    /**
     * Static forms of the chain's steps, called by the lambda classes of this package.
     */
    static Boolean checkRealNameVerified(PersonalCenterFragment fragment, Boolean passed) {
        return fragment.checkRealNameVerified(passed);
    }

    static Observable<String> selectJumpTarget(PersonalCenterFragment fragment, Boolean passed) {
        return fragment.selectJumpTarget(passed);
    }

    static void navigateTo(PersonalCenterFragment fragment, String itemSelected) {
        fragment.navigateTo(itemSelected);
    }

    private boolean hasAccountInfo() {
        return accountInfo != null;
    }

    private boolean hasSettleStatus() {
        return settleStatus != null;
    }

    /**
     * Calls settleStatus without a null check, so callers must check hasSettleStatus first; the
     * constant comes first in equals, so a null status gives false.
     */
    private boolean isRealNameSuccess() {
        return REAL_NAME_SUCCESS.equals(settleStatus.getRealNameStatus());
    }

    //需要实名认证
    private boolean needsRealName() {
        // True for INIT, REJECT or BASEINFO_INIT; SUCCESS or any other value gives false, which
        // the callers turn into realNameToast.
        return REAL_NAME_INIT.equals(settleStatus.getRealNameStatus()) || REAL_NAME_REJECT.equals(settleStatus.getRealNameStatus()) || REAL_NAME_BASEINFO_INIT.equals(settleStatus.getRealNameStatus());
    }

    private boolean isSyncGradeSuccess() {
        // True only when the account info has come and its sync grade status equals SUCCESS.
        return accountInfo != null && SYNC_GRADE_SUCCESS.equals(accountInfo.getSyncGradeStatus());
    }
}
