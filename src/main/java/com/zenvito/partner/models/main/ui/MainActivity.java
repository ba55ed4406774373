/*
 * Main screen hosting four tab fragments (home, earnings, partner, personal) under a TabLayout,
 * showing one at a time by hiding the previous fragment and showing or creating the next in a
 * single transaction. A tab can be switched by a tap, by a broadcast with ACTION_CHANGE_MODULE, by
 * back from a non-home tab, or by onFinishBroadcast. The static currentTab records the visible tab
 * and drives hideTab as well as the two-press exit on back. On each resume with a login key, the
 * presenter fetches pop-up messages and registers the push ID.
 */
package com.zenvito.partner.models.main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.MainApplication;
import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.bases.ui.activity.BaseActivity;
import com.zenvito.partner.bases.utils.MPermissionUtils;
import com.zenvito.partner.bases.utils.log.LogUtil;
import com.zenvito.partner.bases.utils.log.PromptUtil;
import com.zenvito.partner.bases.utils.upgrade.service.UpdateService;
import com.zenvito.partner.bases.widget.TabLayout;
import com.zenvito.partner.models.earnings.ui.fragment.EarningsFragment;
import com.zenvito.partner.models.home.ui.fragment.HomeFragment;
import com.zenvito.partner.models.main.presenter.MainPresenter;
import com.zenvito.partner.models.main.ui.popmsg.PopMsgView;
import com.zenvito.partner.models.message.data.model.respmodel.RespPopMsgModel;
import com.zenvito.partner.models.message.ui.dialog.PopMsgDialog;
import com.zenvito.partner.models.partner.ui.fragment.PartnerNewFragment;
import com.zenvito.partner.models.personalcenter.ui.fragment.PersonalCenterFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements TabLayout.OnTabSelectListener, PopMsgView {
    
    public static final  String  ACTION_CHANGE_MODULE = "com.zenvito.partner.ACTION_CHANGE_MODULE";
    /**
     * Set to true only just before finish() on the confirming back press.
     */
    public boolean exiting;
    
    @BindView(R.id.mTabLayout)      TabLayout     mTabLayout;
    
    /**
     * Only the length of this array (4, one per tab) is used, to bound the leftover-fragment loop
     * in onCreate.
     */
    private boolean[] tabFlags = {false, false, false, false};
    
    public static final int     TAB_HOME      = 0;
    public static final int     TAB_EARNINGS  = 1;
    public static final int     TAB_PARTNER   = 2;
    public static final int     TAB_PERSONAL  = 3;
    
    /**
     * Static, so it outlives an activity instance; -1 means no tab yet and matches no case in
     * hideTab, and after recreation the new instance's fragment fields are null, so hiding the old
     * value does nothing.
     */
    public static int currentTab = -1;
    PopMsgDialog popDialog;
    MainPresenter mainPresenter;
    
    private Fragment            homeFragment, earningsFragment, partnerFragment, personalFragment;
    
    private BroadcastReceiver   moduleChangeReceiver;
    /**
     * Set in onCreate and cleared in onDestroy only while it still refers to the activity being
     * destroyed.
     */
    public  static MainActivity instance;
    private static final String TAG           = "MainAty";
    
    //退出时间(退出前需要再次点击一次back)
    private CountDownTimer exitTimer;
    /**
     * True from the first back press on the home tab until exitTimer finishes 5 seconds later.
     */
    private boolean        exitPending;  //正在等待确认退出
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        instance = this;
        mainPresenter = new MainPresenter(this);
        mainPresenter.setView(this);
        mainPresenter.onStart();
        // tabbar click事件
        ArrayList<TabLayout.TabItem> dataList = new ArrayList<>();
        dataList.add(new TabLayout.TabItem(R.drawable.selector_tab_home, R.string.main_home, TAB_HOME));
        dataList.add(new TabLayout.TabItem(R.drawable.selector_tab_earnings, R.string.main_earnings, TAB_EARNINGS));
        dataList.add(new TabLayout.TabItem(R.drawable.selector_tab_partner, R.string.main_partner, TAB_PARTNER));
        dataList.add(new TabLayout.TabItem(R.drawable.selector_tab_personal, R.string.main_personal, TAB_PERSONAL));
        // Passing this as the listener routes tab taps to onTabSelected, and the indices in
        // dataList are the TAB_ constants showTab switches on.
        mTabLayout.setUpData(dataList, this);
        mTabLayout.setCurrentTab(TAB_HOME);
        
        // moduleChangeReceiver被启动，显示指定tab，参数key为R.string.data
        moduleChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The tab index is read from the extra keyed by R.string.data. If the extra is
                // missing, the home tab (0) is shown, and the tab bar highlights it.
                int tab = intent.getIntExtra(getString(R.string.data), 0);
                showTab(tab);
                mTabLayout.setCurrentTab(tab);
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_CHANGE_MODULE);
        // Registered here and unregistered in onDestroy, so broadcasts are received for the
        // activity's whole lifetime.
        registerReceiver(moduleChangeReceiver, filter);
        
        // 移除残留的fragment
        for (int i = 0; i < tabFlags.length; i++) {
            removeFragmentByTag(i);
        }
        
        showTab(TAB_HOME);
        
        // A 5000 ms window with no work per tick; onFinish clears exitPending, so a back press
        // after the window starts the two-press sequence again.
        exitTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }
            
            @Override
            public void onFinish() {
                exitPending = false;
            }
        };
        
        //升级服务启动
        startService(new Intent(this, UpdateService.class));
    }
    
    
    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.e(TAG,"onResume");
        //登录后才执行推送注册
        if(!TextUtils.isEmpty(MainApplication.getLoginInfo().getLoginKey())) {
            mainPresenter.loadPopList();
            mainPresenter.registerPush();
        }
    }
    
    
    @Override
    public void showPopMessages(BaseResponseModel<List<RespPopMsgModel>> popMsgModel) {
        // A null or empty list shows nothing; the dialog is built once from the first non-empty
        // list, and later responses only show it again if it was dismissed, without replacing its
        // contents.
        if (popMsgModel.getData() != null && popMsgModel.getData().size() > 0) {
            if (popDialog == null) {
                popDialog = new PopMsgDialog(this, popMsgModel.getData());
            }
            // 没显示的则显示
            if (!popDialog.isShowing()) {
                popDialog.show();
            }
        }
    }
    
    
    /**
     * 显示指定的tab(0:首页 1:收益），fragment tag为String.valueOf(tab)
     *
     * @param tab 0:首页 1:收益
     */
    public void showTab(int... tab) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding and showing happen in the same transaction; when tab equals currentTab the
        // fragment is hidden and then shown again, so it stays visible.
        hideTab(transaction, currentTab);
        
        switch (tab[0]) {
            case TAB_HOME:
                // A fragment whose view was destroyed is replaced by a new instance in its own
                // container, tagged with its tab index so removeFragmentByTag can find it later.
                if (homeFragment == null || ((HomeFragment) homeFragment).viewDestroyed) {
                    homeFragment = new HomeFragment();
                    transaction.replace(R.id.main_home, homeFragment,String.valueOf(TAB_HOME));
                } else {
                    transaction.show(homeFragment);
                }
                break;
            case TAB_EARNINGS:
                if (earningsFragment == null|| ((EarningsFragment) earningsFragment).viewDestroyed) {
                    earningsFragment = new EarningsFragment();
                    transaction.replace(R.id.main_earnings, earningsFragment, String.valueOf(TAB_EARNINGS));
                } else {
                    transaction.show(earningsFragment);
                }
                break;
            case TAB_PARTNER:
                if (partnerFragment == null || ((PartnerNewFragment) partnerFragment).viewDestroyed) {
                    partnerFragment = new PartnerNewFragment();
                    transaction.replace(R.id.main_partner, partnerFragment,String.valueOf(TAB_PARTNER));
                } else {
                    transaction.show(partnerFragment);
                }
                break;
            case TAB_PERSONAL:
                if (personalFragment == null || ((PersonalCenterFragment) personalFragment).viewDestroyed) {
                    personalFragment = new PersonalCenterFragment();
                    transaction.replace(R.id.main_personcenter, personalFragment,String.valueOf(TAB_PERSONAL));
                } else {
                    transaction.show(personalFragment);
                }
                break;
        }
        // commitAllowingStateLoss lets a switch commit even after state was saved, for example
        // when a broadcast arrives while paused, at the cost of that change being lost if the
        // activity is recreated.
        transaction.commitAllowingStateLoss();
        currentTab = tab[0];
        
    }
    
    // 隐藏Tab
    private void hideTab(FragmentTransaction transaction, int tab) {
        
        // Unknown indices, including the initial -1, hide nothing.
        switch (tab) {
            case TAB_HOME:
                if(homeFragment !=null){
                    transaction.hide(homeFragment);
                }
                break;
            case TAB_EARNINGS:
                if(earningsFragment !=null) {
                    transaction.hide(earningsFragment);
                }
                break;
            case TAB_PARTNER:
                if(partnerFragment !=null){
                    transaction.hide(partnerFragment);
                }
                break;
            case TAB_PERSONAL:
                if(personalFragment !=null){
                    transaction.hide(personalFragment);
                }
                break;
        }
    }
    
    /**
     * Returns null for an index outside 0 to 3 or for a tab whose fragment has not been created
     * yet.
     */
    public Fragment getFragment(int tab) {
        switch (tab) {
            case TAB_HOME:              return homeFragment;
            case TAB_EARNINGS:          return earningsFragment;
            case TAB_PARTNER:           return partnerFragment;
            case TAB_PERSONAL:          return personalFragment;
            default:                    return null;
        }
    }
    
    /**
     * 移除指定的fragment
     *
     * @param tag fragment tag
     */
    public void removeFragmentByTag(int tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Tags are the tab index as a string, matching those set in showTab.
        Fragment fragment = fragmentManager.findFragmentByTag(String.valueOf(tag));
        if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commit();
            LogUtil.e(getClass().getSimpleName(), fragment.getClass().getSimpleName() + " was removed!");
        }
    }
    
    @Override
    public void onBackPressed() {
        // Back from any other tab returns to home; only on home does back start or confirm an
        // exit.
        switch (currentTab) {
            case TAB_PARTNER:
            case TAB_PERSONAL:
            case TAB_EARNINGS:
                showHomeTab();
                break;
            case TAB_HOME:
            default:
                //连续点击两次退出
                if (!exitPending) {
                    exitPending = true;
                    // The 1500 ms prompt ends well within the 5000 ms window in which a second
                    // press exits.
                    PromptUtil.getInstance(this).show(getString(R.string.exit), 1500);
                    exitTimer.start();
                } else {
                    exiting = true;
                    exitTimer.cancel();
                    finish();
                }
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearSubscriptions();
        // The dialog is dismissed so its window is not left attached to a destroyed activity.
        if (popDialog != null) {
            popDialog.dismiss();
        }
        // unregisterReceiver throws if the receiver is not registered. This is logged, and
        // instance is cleared either way when it is still this activity.
        try {
            unregisterReceiver(moduleChangeReceiver);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        } finally {
            // A newer MainActivity (restarted with CLEAR_TOP) may already have set instance.
            if (instance == this) instance = null;
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    
    /**
     * 显示首页
     */
    public void showHomeTab() {
        showTab(TAB_HOME);
        mTabLayout.setCurrentTab(TAB_HOME);
    }

    @Override
    protected void onFinishBroadcast() {
        //刷新首页
        showHomeTab();
        mainPresenter.onDestroy();
    }
    
    @Override
    public void onTabSelected(TabLayout.TabItem tab) {
        // tab.index holds the TAB_ constant given to the TabItem in onCreate.
        showTab(tab.index);
    }

}
