/*
 * Wraps one named SharedPreferences file with a single Editor per instance. putString calls only
 * stage changes, which reach storage when commit is called; getString reads the stored values.
 */
package com.zenvito.partner.bases.utils.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences读写，putString后commit写入
 */
public class SharedPrefUtil {

    private final SharedPreferences sharedPreferences;
    private final SharedPreferences.Editor editor;

    private SharedPrefUtil(Context context, String name, int mode) {
        sharedPreferences = context.getSharedPreferences(name, mode);
        editor = sharedPreferences.edit();
    }

    /**
     * Builds a new wrapper on every call, so changes staged on one instance are not written by
     * another instance's commit.
     */
    public static SharedPrefUtil getInstance(Context context, String name, int mode) {
        return new SharedPrefUtil(context, name, mode);
    }

    public SharedPrefUtil putString(String key, String value) {
        editor.putString(key, value);
        return this;
    }

    public boolean commit() {
        return editor.commit();
    }

    public String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }
}
