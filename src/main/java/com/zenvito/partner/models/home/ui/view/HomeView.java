/*
 * Callbacks that HomePresenter drives: load results arrive still wrapped in BaseResponseModel, and
 * menu load failures go to onHomeLoadError. handleHomeItemClick calls the navigation and dialog
 * methods once the item's rights checks are done. showToast, which the presenter also calls, is
 * not declared here, so it comes from UiActionListener.
 */
package com.zenvito.partner.models.home.ui.view;

import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.bases.ui.UiActionListener;
import com.zenvito.partner.models.home.data.model.respmodel.RespActivityPageModel;
import com.zenvito.partner.models.home.data.model.respmodel.RespEarningsModel;
import com.zenvito.partner.models.home.data.model.respmodel.RespHomeListModel;

import java.util.List;

public interface HomeView extends UiActionListener {

    /**
     * 显示首页菜单
     */
    void showHomeMenu(BaseResponseModel<List<RespHomeListModel>> data);

    /**
     * 显示今昨日收益
     */
    void showEarnings(BaseResponseModel<List<RespEarningsModel>> data);

    /**
     * 显示精彩活动按钮
     */
    void showActivityPage(BaseResponseModel<List<RespActivityPageModel>> data);

    /**
     * 加载菜单列表异常
     */
    void onHomeLoadError();

    /**
     * 打开H5页面
     */
    void openH5Page(String url, String id);

    /**
     * 跳转到消息中心
     */
    void openMessageCenter();
    /**
     * 跳转到补充基础信息界面
     */
    void navigateToRealNameAuth();
    /**
     * 审核中弹框
     */
    void showRealNameAuditing();
}
