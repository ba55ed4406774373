/*
 * Reports the device model string from Build.MODEL.
 */
package com.zenvito.partner.bases.utils.system;

import android.os.Build;

/**
 * 系统信息
 */
public class SystemUtil {

    /**
     * 手机型号
     */
    public static String getPhoneMODEL() {
        return Build.MODEL;
    }
}
