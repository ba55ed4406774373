/*
 * Runtime-permission helper that keeps at most one pending request in static fields.
 * requestPermissionsResult either calls back at once or stores the listener and request code. The
 * host Activity must forward its onRequestPermissionsResult here so the stored listener gets
 * exactly one answer.
 */
package com.zenvito.partner.bases.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：已全部授予直接回调，否则申请并在onRequestPermissionsResult中回调
 */
public class MPermissionUtils {

    /**
     * -1 marks that no request is pending. A new request overwrites an earlier pending one, whose
     * listener is then never called.
     */
    private static int mRequestCode = -1;
    private static OnPermissionListener mOnPermissionListener;

    public static void requestPermissionsResult(Activity activity, int requestCode,
                                                String[] permissions, OnPermissionListener listener) {
        List<String> denied = new ArrayList<>();
        // Below Android M permissions are granted at install, so the list stays empty and the
        // listener is called immediately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
        }
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
        } else {
            mRequestCode = requestCode;
            mOnPermissionListener = listener;
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != mRequestCode || mOnPermissionListener == null) {
            return;
        }
        OnPermissionListener listener = mOnPermissionListener;
        // Cleared before the callback, so a listener that starts a new request from inside the
        // callback does not have that request wiped.
        mOnPermissionListener = null;
        mRequestCode = -1;
        // An empty result array counts as denied; any single non-granted result also denies.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
    }

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }
}
