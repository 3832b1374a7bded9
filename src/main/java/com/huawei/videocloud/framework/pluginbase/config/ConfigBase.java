/*
 * Keeps configuration values in a concurrent in-memory map. The WithSP methods also write each
 * value to the private SharedPreferences file given by name, and on a miss they read it back into
 * the map. Strings are stored as they are; other objects go through Gson as JSON and are decoded
 * again with the class the caller names. The plain get and put methods never touch the file, so a
 * value stored only with put is gone when the process ends.
 */
package com.huawei.videocloud.framework.pluginbase.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.videocloud.framework.utils.system.EnvironmentEx;
import com.elrotec.framework.plugable.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 配置存储基类：值存于内存；WithSP方法同时写入以name命名的SharedPreferences，
 * 内存中没有时从中读取（对象以JSON保存）
 */
public class ConfigBase {
    private static final String TAG = "ConfigBase";

    private final String name;

    /**
     * ConcurrentHashMap rejects null keys and values, which is why every put here turns a null
     * value into a remove.
     */
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public ConfigBase(String name) {
        this.name = name;
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    public void put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public Object getObj(String key) {
        return values.get(key);
    }

    public String getStringWithSP(String key) {
        String value = getString(key);
        if (value == null) {
            value = preferences().getString(key, null);
            if (value != null) {
                values.put(key, value);
            }
        }
        return value;
    }

    public void putWithSP(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        preferences().edit().putString(key, value).apply();
    }

    public <T> T getObjWithSP(String key, Class<T> objClass) {
        Object value = values.get(key);
        // isInstance is false for null, so a missing entry falls through to the file. A decoded
        // JSON object is cached in the map so that later reads skip decoding.
        if (objClass.isInstance(value)) {
            return objClass.cast(value);
        }
        String json = preferences().getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            T obj = new Gson().fromJson(json, objClass);
            values.put(key, obj);
            return obj;
        } catch (JsonSyntaxException e) {
            Logger.w(TAG, "getObjWithSP, not a " + objClass.getSimpleName() + ": " + key);
            return null;
        }
    }

    public void putObjWithSP(String key, Object value) {
        if (value == null) {
            values.remove(key);
            preferences().edit().remove(key).apply();
            return;
        }
        values.put(key, value);
        preferences().edit().putString(key, new Gson().toJson(value)).apply();
    }

    /**
     * Needs EnvironmentEx to hold the application context first; until then getApplicationContext
     * returns null and this call fails.
     */
    private SharedPreferences preferences() {
        return EnvironmentEx.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
