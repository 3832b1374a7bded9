/*
 * Keeps an in-memory map from app id to package name and mirrors every change into a persistent
 * repository. init stores the context that register and unregister later hand to the repository,
 * so it should run before them. All methods are synchronized, so each map update and its
 * repository write happen together.
 */
package com.huawei.lark.push.mqtt.service.core;

import android.content.Context;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.huawei.lark.push.common.log.PrefixedLogger;
import com.huawei.lark.push.mqtt.message.AppEntity;
import com.huawei.lark.push.mqtt.service.db.AppRepository;

import java.util.HashMap;
import java.util.Map;

/**
 * 已注册APP的管理类，保存appId与包名的对应关系
 */
public final class AppRegisterManager {

    private Map<String, String> registeredApps = new HashMap<>();

    private String logTag = "LarkPushAppRegisterManager";
    private Context context;


    private static AppRegisterManager instance = new AppRegisterManager();

    public static AppRegisterManager getInstance() {
        return instance;
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    public AppRegisterManager() {
    }

    public final synchronized void init(Context context) {
        this.context = context;
        // Merges the stored pairs into the map without clearing it, so a stored id overwrites an
        // existing entry with the same id.
        registeredApps.putAll(AppRepository.getInstance(this.context).queryAllApps());
    }

    /**
     * 注册APP
     */
    public final synchronized boolean register(String appId, String packageName) {
        PrefixedLogger.PrefixedLoggerHolder.INSTANCE.info(logTag, "appid=====" + appId + "====packageName===" + packageName);
        // A null or empty id or package name stores nothing and returns false.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(packageName)) {
            // Registering an id again replaces its package name.
            registeredApps.put(appId, packageName);
            AppRepository.getInstance(context).insertEntity(new AppEntity(appId, packageName));
            return true;
        }
        return false;
    }

    /**
     * 注销APP
     */
    public final synchronized int unregister(String appId) {
        registeredApps.remove(appId);
        AppRepository.getInstance(context).deleteByKey(appId);
        // Returns the number of apps still registered: with two registered, removing one gives 1,
        // and an unknown id leaves the count unchanged.
        return registeredApps.size();
    }

    /**
     * 获取App对应的包名
     */
    public final synchronized String getPackageNameForApp(String appId) {
        // Returns null for an id that is not registered.
        return registeredApps.get(appId);
    }

}
