/*
 * Sets up process-wide state at start: the static app context and instance, the ActivityStack
 * callbacks, and a default image loader that caches in memory and on disk. Login data lives in one
 * static field backed by a SharedPreferences entry stored as JSON. It is read lazily on first
 * access and written through on every set.
 */
package com.zenvito.partner.bases;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Application：全局Context、登录信息、图片加载配置
 */
public class MainApplication extends Application {

    private static final String LOGIN_PREFS = "login_info";
    private static final String LOGIN_KEY = "loginInfo";

    public static Context appContext;

    /**
     * 实名认证流程所处的阶段
     */
    public static String processName;

    private static MainApplication instance;

    private static LoginInfo loginInfo;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * 取登录信息，首次从SharedPreferences读出；从未登录时为空的LoginInfo
     */
    public static synchronized LoginInfo getLoginInfo() {
        if (loginInfo == null) {
            // Before onCreate has set appContext, nothing is read and an empty LoginInfo is
            // cached. That object is then kept, and the stored data is not read later.
            if (appContext != null) {
                String json = prefs().getString(LOGIN_KEY, null);
                if (!TextUtils.isEmpty(json)) {
                    loginInfo = new Gson().fromJson(json, LoginInfo.class);
                }
            }
            if (loginInfo == null) {
                loginInfo = new LoginInfo();
            }
        }
        return loginInfo;
    }

    /**
     * 保存登录信息，重启后仍在
     */
    public static synchronized void setLoginInfo(LoginInfo info) {
        loginInfo = info;
        if (appContext != null) {
            // commit writes to storage synchronously before it returns, so the saved data is in
            // place when the call ends.
            prefs().edit().putString(LOGIN_KEY, new Gson().toJson(info)).commit();
        }
    }

    public static boolean isLoggedIn() {
        // An empty or null login key counts as logged out.
        return !TextUtils.isEmpty(getLoginInfo().getLoginKey());
    }

    private static SharedPreferences prefs() {
        return appContext.getSharedPreferences(LOGIN_PREFS, Context.MODE_PRIVATE);
    }
}
