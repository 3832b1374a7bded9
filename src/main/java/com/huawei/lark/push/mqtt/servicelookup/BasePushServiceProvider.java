/*
 * Finds push services that installed packages offer for a given environment and picks one.
 * queryServices resolves services for the environment's action. selectLatestService chooses among
 * those results by declared version meta-data, then by APK modification time. findRunningService
 * instead looks for an already running instance by class and process name. Subclasses supply the
 * action, class name, process name, version meta key and log tag.
 */
package com.huawei.lark.push.mqtt.servicelookup;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import com.huawei.lark.push.common.log.PrefixedLogger;
import com.huawei.lark.push.mqtt.message.ServiceVersion;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Push服务信息查找
 */
public abstract class BasePushServiceProvider implements PushServiceProvider {
    /**
     * Assigned during base construction, before any subclass fields are set, so getProviderTag
     * must return a value that does not depend on subclass instance state.
     */
    protected String logTag = getProviderTag();

    /**
     * 获取远程客户端版本信息
     */
    @Override
    public final List<ResolveInfo> queryServices(Context context, String env) {
        // The query asks for GET_META_DATA because selectLatestService reads
        // applicationInfo.metaData from these results.
        Intent intent = new Intent();
        intent.setAction(buildActionName(env));
        //获取对应Action的所有Service
        return context.getPackageManager().queryIntentServices(intent, PackageManager.GET_META_DATA |
                PackageManager.GET_SIGNATURES);
    }

    /**
     * 构建 action
     *
     * @param env 环境
     * @return action的名称
     */
    @Override
    public final String buildActionName(String env) {
        if (TextUtils.isEmpty(env)) {
            throw new IllegalArgumentException("currentEnv is null");
        }
        // Example: action "A" with env "uat" gives "A_uat".
        return getServiceAction() + "_" + env;
    }

    /**
     * 选择最新的服务提供者
     */
    @Override
    public final ResolveInfo selectLatestService(List<ResolveInfo> infos) {
        // The TreeMap is sorted by ServiceVersion, so lastKey is the highest key; an equal key
        // replaces the earlier entry, so the later service in the list wins.
        Map<ServiceVersion, ResolveInfo> sortMap = new TreeMap<>();

        for (ResolveInfo info : infos) {
            // Services without the version key are skipped; if none has it, the method returns
            // null.
            if (info.serviceInfo.applicationInfo.metaData.containsKey(getVersionMetaKey())) {
                // Subtracting from Long.MAX_VALUE inverts time order, so among equal versions the
                // APK with the older modification time gets the larger key and is chosen. A
                // missing file gives lastModified 0 and therefore the largest value. Real
                // timestamps keep the result at 19 digits, so string comparison matches numeric
                // order.
                long lastModified = Long.MAX_VALUE -
                        new File(info.serviceInfo.applicationInfo.sourceDir).lastModified();

                String version =
                        String.valueOf(info.serviceInfo.applicationInfo.metaData.getInt(getVersionMetaKey()));
                // Left-pads the version to 10 digits so that string order equals numeric order:
                // version 123 becomes "0000000123", then "0000000123:" followed by the inverted
                // time.
                StringBuilder sb = new StringBuilder("0000000000");
                sb.replace(10 - version.length(), 10, version);
                sb.append(":").append(lastModified);
                PrefixedLogger.PrefixedLoggerHolder.INSTANCE
                        .debug(
                                logTag, info.serviceInfo.packageName + "  orderKey==========" + sb);

                sortMap.put(new ServiceVersion(sb.toString()), info);
            }
        }
        if (sortMap.isEmpty()) {
            return null;
        }
        ServiceVersion lastKey = (ServiceVersion) ((TreeMap) sortMap).lastKey();
        PrefixedLogger.PrefixedLoggerHolder.INSTANCE
                .debug(
                        logTag, "版本号最大的service的version为  " + lastKey);

        return sortMap.get(lastKey);
    }

    /**
     * 获取正在运行的Service Info
     */
    @Override
    public final ServiceInfo findRunningService(Context context, String currentEnv) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // Integer.MAX_VALUE asks for every running service the system will report.
        for (ActivityManager.RunningServiceInfo service : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            // Both the class name and the process name must match, so the same service class
            // running in another environment's process is ignored.
            boolean equals =
                    service.service.getClassName().equals(getServiceClassName()) &&
                    getProcessName(currentEnv).equals(service.process);

            if (equals) {
                PackageManager pkgManager = context.getPackageManager();
                try {
                    // Returns the first match whose ServiceInfo resolves; a NameNotFoundException
                    // is logged and the loop moves on to later matches.
                    return pkgManager.getServiceInfo(service.service, PackageManager.GET_META_DATA);
                } catch (PackageManager.NameNotFoundException e) {
                    PrefixedLogger.PrefixedLoggerHolder.INSTANCE
                            .error(logTag, "getRunningPushServiceInfo", e);
                    //忽略错误
                }
            }
        }
        return null;
    }

    /*获取Provider的日志标识*/
    protected abstract String getProviderTag();
}
