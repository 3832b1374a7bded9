/*
 * Stores and reads single values in the private "share_data" preferences file. The typed
 * SharedPreferences call is chosen from the runtime class of the value or default passed in. A
 * read must use a default of the same type used when writing, because the default alone selects
 * the getter.
 */
package com.huawei.lark.push.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * sharepfrence工具类
 */
public final class PreferenceUtils {

    /**
     * Returns false without touching the file when value is null; otherwise returns the result of
     * commit, which writes synchronously. Types other than the five handled are saved as their
     * toString text.
     */
    public static <T> boolean putSharedValue(Context context, String key, T value) {
        boolean isSuccess = false;

        if (value != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("share_data", Context.MODE_PRIVATE).edit();
            if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else {
                editor.putString(key, value.toString());
            }
            isSuccess = editor.commit();
        }

        return isSuccess;
    }

    /**
     * A null default, or one of an unhandled type such as Double, yields null. A value saved
     * through toString must be read back with a String default.
     */
    public static <T> Object getSharedValue(Context context, String key, T defValue) {
        Object object = null;

        if (defValue != null) {
            SharedPreferences settings = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
            if (defValue instanceof String) {
                object = settings.getString(key, (String) defValue);
            } else if (defValue instanceof Integer) {
                object = settings.getInt(key, (Integer) defValue);
            } else if (defValue instanceof Boolean) {
                object = settings.getBoolean(key, (Boolean) defValue);
            } else if (defValue instanceof Float) {
                object = settings.getFloat(key, (Float) defValue);
            } else if (defValue instanceof Long) {
                object = settings.getLong(key, (Long) defValue);
            }
        }

        return object;
    }

}
