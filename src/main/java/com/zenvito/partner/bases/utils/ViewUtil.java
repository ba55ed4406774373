/*
 * Reads an EditText's current text with surrounding whitespace trimmed off.
 */
package com.zenvito.partner.bases.utils;

import android.widget.EditText;

/**
 * 视图工具
 */
public class ViewUtil {

    /**
     * 输入框去掉首尾空白后的文字
     */
    public static String getStr(EditText editText) {
        return editText.getText().toString().trim();
    }
}
