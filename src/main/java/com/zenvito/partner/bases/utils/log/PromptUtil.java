/*
 * Singleton toast helper. init records the current Activity weakly, and each show cancels the
 * previous toast before showing a new one. The new toast uses that Activity, or the application
 * context when the Activity is gone or finishing.
 */
package com.zenvito.partner.bases.utils.log;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * 提示：在最近init的Activity上弹出Toast，新的提示替换旧的
 * duration可为Toast.LENGTH_SHORT/LENGTH_LONG，也可为毫秒数
 */
public class PromptUtil {

    private static PromptUtil instance;

    private final Context appContext;
    /**
     * Held weakly, so a remembered Activity can still be garbage-collected after it closes.
     */
    private WeakReference<Activity> activityRef;
    private Toast toast;

    private PromptUtil(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public static synchronized PromptUtil getInstance(Context context) {
        if (instance == null) {
            instance = new PromptUtil(context);
        }
        return instance;
    }

    public void init(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void show(String msg, int duration) {
        // Maps any duration to a Toast constant. LENGTH_LONG, or any value over 2000, means long:
        // 3500 gives LENGTH_LONG, while 1500 or LENGTH_SHORT gives LENGTH_SHORT.
        int length = (duration == Toast.LENGTH_LONG || duration > 2000) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context(), msg, length);
        toast.show();
    }

    public void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private Context context() {
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            return activity;
        }
        return appContext;
    }
}
