/*
 * Tracks activities through lifecycle callbacks: each one is added when created and removed when
 * destroyed, so the list holds those not yet destroyed. exitApp finishes each one still running
 * and empties the list.
 */
package com.zenvito.partner.bases;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的Activity，用于退出应用
 * MainApplication把它注册为生命周期回调
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {

    /**
     * Created lazily under the class lock; MainApplication registers this same instance for the
     * callbacks.
     */
    private static ActivityStack instance;

    private final List<Activity> activities = new ArrayList<>();

    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * 关闭所有打开的Activity
     */
    public void exitApp() {
        // Loops over a copy, so changes to the list during the loop do not disturb it; activities
        // already finishing are skipped.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
