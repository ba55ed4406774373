/*
 * Starts an Activity of the given class from the calling Activity. A given bundle's entries are
 * copied into the Intent's extras; the two-argument form passes no bundle.
 */
package com.zenvito.partner.bases.utils.system;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转
 */
public class IntentUtil {

    public static void startActivity(Activity activity, Class<?> clazz) {
        startActivity(activity, clazz, null);
    }

    public static void startActivity(Activity activity, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(activity, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }
}
