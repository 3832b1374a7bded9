/*
 * Contract for locating a push service: query candidates through an environment-specific action,
 * pick the newest, or find one already running, with the action, class, process and meta-data
 * names supplied by the implementer.
 */
package com.huawei.lark.push.mqtt.servicelookup;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import java.util.List;

/**
 * Push服务信息查找
 */

public interface PushServiceProvider {
    List<ResolveInfo> queryServices(Context context, String env);

    String buildActionName(String feature);

    ResolveInfo selectLatestService(List<ResolveInfo> list);

    ServiceInfo findRunningService(Context context, String env);

    String getServiceClassName();

    String getServiceAction();

    String getProcessName(String env);

    /**
     * Meta-data key whose int value selectLatestService reads as the service version.
     */
    String getVersionMetaKey();

}
