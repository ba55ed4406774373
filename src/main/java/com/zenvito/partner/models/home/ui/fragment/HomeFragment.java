/*
 * Home screen fragment that builds three RecyclerViews (menu grid, earnings list, activity list)
 * over lists it owns. It fills them first from cached JSON and then from the presenter, and asks
 * for fresh data again on pull-to-refresh and whenever the fragment is shown again. The presenter
 * answers through the HomeView methods. Each answer replaces one list's contents, notifies that
 * list's adapter and saves the whole response as JSON under the same key that onCreateView reads,
 * so the next start shows the last data received. The presenter is created and started in
 * onCreateView and destroyed in onDestroyView after the views are unbound.
 */
package com.zenvito.partner.models.home.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.bases.ui.fragment.BaseFragment;
import com.zenvito.partner.bases.utils.network.ModelParser;
import com.zenvito.partner.bases.utils.system.IntentUtil;
import com.zenvito.partner.models.h5.ui.activity.CommonWebViewActivity;
import com.zenvito.partner.models.home.data.model.respmodel.RespActivityPageModel;
import com.zenvito.partner.models.home.data.model.respmodel.RespEarningsModel;
import com.zenvito.partner.models.home.data.model.respmodel.RespHomeListModel;
import com.zenvito.partner.models.home.presenter.HomePresenter;
import com.zenvito.partner.models.home.ui.adapter.HomeActivityAdapter;
import com.zenvito.partner.models.home.ui.adapter.HomeEarningsAdapter;
import com.zenvito.partner.models.home.ui.adapter.HomeMenuAdapter;
import com.zenvito.partner.models.home.ui.view.DividerItemDecoration;
import com.zenvito.partner.models.home.ui.view.HomeView;
import com.zenvito.partner.models.main.ui.MainActivity;
import com.zenvito.partner.models.message.ui.activity.MessageAty;
import com.zenvito.partner.models.realname.ui.activity.RealNameAuthenticationAty;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：首页fragment
 */

public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, HomeView {

    /**
     * Set by ButterKnife in onCreateView; the bound views are null again after unbind in
     * onDestroyView.
     */
    @BindView(R.id.home_menu_recyclerview)
    RecyclerView mMenuRecyclerview;
    @BindView(R.id.home_money_recyclerview)
    RecyclerView mHomeMoneyRecyclerview;
    @BindView(R.id.home_activity_recyclerview)
    RecyclerView mActivityRecyclerview;

    @BindView(R.id.sub_main_fre)
    SwipeRefreshLayout mSwipeLayout;
    /**
     * Binding returned by ButterKnife.bind; HomeFragment_ViewBinding.unbind throws if it is called
     * twice.
     */
    Unbinder unbinder;
    private HomePresenter presenter;
    /**
     * These lists are the very instances handed to the adapters, so the show methods clear and
     * addAll; assigning a new list would leave the adapter drawing the old one.
     */
    private List<RespHomeListModel> menuItems;
    private HomeMenuAdapter menuAdapter;
    private List<RespEarningsModel> earningsItems;
    private HomeEarningsAdapter earningsAdapter;
    private List<RespActivityPageModel> activityItems;
    private HomeActivityAdapter activityAdapter;
    /**
     * Menu cells per grid row; for example, 10 menu items lay out as 3 rows of 4, 4 and 2.
     */
    private int spanCount = 4;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home_layout, container, false);
        // Must come first, because the swipe layout and RecyclerViews used below are null until
        // ButterKnife binds them.
        unbinder = ButterKnife.bind(this, rootView);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.login_title_left,
                R.color.login_title_left,
                R.color.login_title_left,
                R.color.login_title_left);

        // The spinner stays on until showHomeMenu or onHomeLoadError turns it off; the earnings
        // and activity responses never stop it.
        mSwipeLayout.setRefreshing(true);

        //获取 Presenter
        presenter = new HomePresenter(getActivity());
        // The view is attached before onStart and before any load call is made.
        presenter.setView(this);

        presenter.onStart();


        //创建首页菜单数据
        GridLayoutManager menuLayoutManager = new GridLayoutManager(getActivity(), spanCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        menuLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMenuRecyclerview.setLayoutManager(menuLayoutManager);
        menuItems = new ArrayList<>();
        menuAdapter = new HomeMenuAdapter(getActivity(), menuItems);
        mMenuRecyclerview.setAdapter(menuAdapter);
        menuAdapter.setMenuItemListener(new HomeMenuAdapter.MenuItemListener() {
            @Override
            public void onMenuItemClick(RespHomeListModel menuModel) {
                presenter.handleHomeItemClick(menuModel);
            }
        });

        //创建首页今昨收益数据
        LinearLayoutManager earningsLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        earningsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mHomeMoneyRecyclerview.setLayoutManager(earningsLayoutManager);
        mHomeMoneyRecyclerview.addItemDecoration(
                new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        earningsItems = new ArrayList<>();
        earningsAdapter = new HomeEarningsAdapter(getActivity(), earningsItems);
        mHomeMoneyRecyclerview.setAdapter(earningsAdapter);

        //活动页面 recyclerview
        mActivityRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mActivityRecyclerview.addItemDecoration(
                new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        activityItems = new ArrayList<>();
        activityAdapter = new HomeActivityAdapter(getActivity(), activityItems);
        mActivityRecyclerview.setAdapter(activityAdapter);

        // Keeps the activity list out of nested scrolling with its parent views.
        mActivityRecyclerview.setNestedScrollingEnabled(false);

        //首页数据读取
        String menuJson = presenter.readCache(getActivity(), HomePresenter.HOME_MENU_KEY);
        if (!TextUtils.isEmpty(menuJson)) {
            // The anonymous TypeToken subclass keeps the full generic type at runtime so the JSON
            // saved by showHomeMenu, a whole BaseResponseModel, parses back into the same shape.
            BaseResponseModel<List<RespHomeListModel>> listModels = ModelParser.toModel(menuJson, new TypeToken<BaseResponseModel<List<RespHomeListModel>>>() {
            }.getType());
            menuItems.clear();
            menuItems.addAll(listModels.getData());
            menuAdapter.notifyDataSetChanged();
        }

        //   活动页面 页面消息
        String activityJson = presenter.readCache(getActivity(), HomePresenter.HOME_ACTIVITY_PAGE_KEY);
        if (!TextUtils.isEmpty(activityJson)) {
            BaseResponseModel<List<RespActivityPageModel>> listModels = ModelParser.toModel(activityJson, new TypeToken<BaseResponseModel<List<RespActivityPageModel>>>() {
            }.getType());
            activityItems.clear();
            activityItems.addAll(listModels.getData());
            activityAdapter.notifyDataSetChanged();
        }

        //今昨收益数据消息
        String earningsJson = presenter.readCache(getActivity(), HomePresenter.HOME_EARNINGS_KEY);
        if (!TextUtils.isEmpty(earningsJson)) {
            BaseResponseModel<List<RespEarningsModel>> earningsModels = ModelParser.toModel(earningsJson, new TypeToken<BaseResponseModel<List<RespEarningsModel>>>() {
            }.getType());
            earningsItems.clear();
            earningsItems.addAll(earningsModels.getData());
            earningsAdapter.notifyDataSetChanged();
        }


        // Requests go out after the cached data is shown, so fresh responses overwrite the cached
        // rows.
        presenter.loadHome();
        presenter.loadEarnings();
        presenter.loadActivityPage();
        return rootView;
    }

    /**
     * 下拉刷新 回调
     */
    @Override
    public void onRefresh() {
        presenter.loadHome();
        presenter.loadEarnings();
        presenter.loadActivityPage();
    }

    @Override
    public void onHomeLoadError() {
        // Stops the spinner only; the lists keep whatever they were showing.
        mSwipeLayout.setRefreshing(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible again; each load updates its own list on its
        // own, so the order of the three calls does not matter to the result.
        if (!hidden) {
            presenter.loadHome();
            presenter.loadActivityPage();
            presenter.loadEarnings();
        }
    }

    @Override
    public void showHomeMenu(BaseResponseModel<List<RespHomeListModel>> menuModels) {
        // Clears and refills the shared list so the adapter, which holds the same instance, sees
        // the new items.
        menuItems.clear();
        menuItems.addAll(menuModels.getData());
        menuAdapter.notifyDataSetChanged();
        // Saves the whole response, the same format that onCreateView parses from the cache.
        presenter.saveCache(getActivity(), HomePresenter.HOME_MENU_KEY, ModelParser.toJson(menuModels));
        mSwipeLayout.setRefreshing(false);
    }

    @Override
    public void showEarnings(BaseResponseModel<List<RespEarningsModel>> earningsModels) {
        earningsItems.clear();
        earningsItems.addAll(earningsModels.getData());
        earningsAdapter.notifyDataSetChanged();
        // Unlike showHomeMenu, this leaves the refresh spinner running.
        presenter.saveCache(getActivity(), HomePresenter.HOME_EARNINGS_KEY, ModelParser.toJson(earningsModels));
    }

    @Override
    public void showActivityPage(BaseResponseModel<List<RespActivityPageModel>> listModel) {
        activityItems.clear();
        activityItems.addAll(listModel.getData());
        activityAdapter.notifyDataSetChanged();
        presenter.saveCache(getActivity(), HomePresenter.HOME_ACTIVITY_PAGE_KEY, ModelParser.toJson(listModel));
    }

    @Override
    public void openH5Page(String url, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        IntentUtil.startActivity(getActivity(), CommonWebViewActivity.class, bundle);
    }

    /**
     * 消息中心
     */
    @Override
    public void openMessageCenter() {
        IntentUtil.startActivity(getActivity(), MessageAty.class);
    }

    @Override
    public void navigateToRealNameAuth() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("您还没有进行实名认证")
                .setPositiveButton("去认证", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Starts from the static MainActivity.instance rather than from this
                        // fragment's activity.
                        IntentUtil.startActivity(MainActivity.instance, RealNameAuthenticationAty.class);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // getButton is called only after show, because the dialog's buttons exist once it has been
        // shown.
        AlertDialog dialog = builder.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#007aff"));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#007aff"));
    }

    /**
     * 实名认证审核中
     */
    @Override
    public void showRealNameAuditing() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("实名认证正在审核中")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        AlertDialog dialog = builder.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#007aff"));
        // Recolours the cancel button after the dialog is shown.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#007aff"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound before the presenter is told to destroy itself.
        unbinder.unbind();
        presenter.onDestroy();
    }
}
