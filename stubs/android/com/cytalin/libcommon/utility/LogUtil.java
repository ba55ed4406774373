/* Stand-in for the cytalin libcommon library's LogUtil (not served here): writes debug and error lines to Android's log. */
package com.cytalin.libcommon.utility;

import android.util.Log;

public class LogUtil {

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
