/*
 * Holds Chinese labels naming app pages and the buttons or components on them. A name ending in Id
 * is a page, and the constants sharing its prefix are items on that page. The home and credit-card
 * entries are instance fields, reachable only through getInstance because the constructor is
 * private; the rest are static.
 */
package com.zenvito.partner.bases.utils;

/**
 * Talking 代码公共库
 * <p>
 * 描述：
 * Key Value 字段名称和页面描述信息（页面，组件，方法等）
 */

public class TalkingUitls {

    /**
     * Home page entries: the banner ad, the message button, and its personal-message and to-do
     * items. talkingHome_Message and talkingHome_MessageId hold the same text.
     */
    public final String talkingHomeId = "首页";
    public final String talkingHome_Banner = "Banner广告";
    public final String talkingHome_Message = "消息按钮";
    public final String talkingHome_MessageId = "消息按钮";
    public final String talkingHome_Message_Personal = "个人消息";
    public final String talkingHome_Message_commission = "代办事项";

    /**
     * Credit card page label.
     */
    public final String talkingCreditId="信用卡";

    /**
     * Withdrawal page with its confirm and withdraw-all buttons.
     */
    public static final String talkingWithdrawalAtyId = "提现页";
    public static final String talkingWithdrawalAty_confirm_withdrawal = "确认提现按钮";
    public static final String talkingWithdrawalAty_all_withdrawal = "全部提取按钮";

    /**
     * Account page: time query, condition query and withdrawal buttons.
     */
    public static final String talkingMyAccountAcitivyId = "账户页";
    public static final String talkingMyAccountAcitivy_time = "时间查询按钮";
    public static final String talkingMyAccountAcitivy_conditions = "条件查询按钮";
    public static final String talkingMyAccountAcitivy_withdrawal = "提现按钮";

    /**
     * To-do page: tool arrival, merchants awaiting submission and merchants refused in review.
     */
    public static final String talkingUIMatterListId = "待办事项页面";
    public static final String talkingUIMatterList_tools = "机具到货按钮";
    public static final String talkingUIMatterList_submit = "待提交商户按钮";
    public static final String talkingUIMatterList_Refused = "审核拒绝商户按钮";

    /**
     * Page of subordinates the user recommended, with its search button.
     */
    public static final String talkingMyLowerPeopleId = "我推荐的下级页";
    public static final String talkingMyLowerPeople_search = "搜索按钮";

    /**
     * Profit query and statistics page with promotion, merchant and other profit buttons.
     */
    public static final String talkingUiQueryProfitId = "分润查询分润统计页";
    public static final String talkingUiQueryProfit_promote = "推广分润按钮";
    public static final String talkingUiQueryProfit_merchants = "商户分润按钮";
    public static final String talkingUiQueryProfit_other = "其他分润按钮";

    /**
     * Personal center page and its buttons: my data, account, subordinates, reset password,
     * feedback, clear cache, about and log out.
     */
    public static final String talkingUISubWoId = "个人中心页";
    public static final String talkingUISubWo_MyData = "我的资料按钮";
    public static final String talkingUISubWo_account = "账户按钮";
    public static final String talkingUISubWo_lower = "我推荐的下级按钮";
    public static final String talkingUISubWo_submit = "重置密码按钮";
    public static final String talkingUISubWo_feedback = "意见反馈按钮";
    public static final String talkingUISubWo_CleanCache = "清理缓存按钮";
    public static final String talkingUISubWo_about = "关于我们按钮";
    public static final String talkingUISubWo_exit = "退出登录按钮";

    /**
     * Referral registration QR code page; the share button leads to QQ, WeChat and Moments
     * targets.
     */
    public static final String talkingRecommendRefisterId = "推荐注册二维码页";
    public static final String talkingRecommendRefister_Share = "分享按钮";
    public static final String talkingRecommendRefister_Share_QQ = "QQ";
    public static final String talkingRecommendRefister_Share_WeiXin = "微信";
    public static final String talkingRecommendRefister_Share_WeiXinFriends = "朋友圈";

    /**
     * Referral registration page with its get-code and register actions.
     */
    public static final String talkingUIRegistId = "注册页（推荐）";
    public static final String talkingUIRegist_obtain_code = "获取验证码";
    public static final String talkingUIRegist_registered = "注册";

    /**
     * Reset password page and its complete button, then feedback page and its submit button.
     */
    public static final String talkingUIResetPwdId = "重置密码页";
    public static final String talkingUIResetPwd_complete = "完成按钮";

    public static final String talkingUIFeedBackId = "意见反馈页";
    public static final String talkingUIFeedBack_complete = "提交按钮";

    /**
     * Filled by getInstance on its first call; every later call returns the same object.
     */
    private static TalkingUitls talkingUitls;
    private TalkingUitls() {
    }

    public static TalkingUitls getInstance() {
        if (null == talkingUitls)
            talkingUitls = new TalkingUitls();
        return talkingUitls;
    }
}
