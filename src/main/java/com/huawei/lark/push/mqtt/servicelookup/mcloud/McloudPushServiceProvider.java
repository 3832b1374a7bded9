/*
 * Supplies BasePushServiceProvider with a fixed action, version meta-data key, process-name prefix
 * and log tag; the service class name comes from a static field that callers set.
 */
package com.huawei.lark.push.mqtt.servicelookup.mcloud;

import com.huawei.lark.push.mqtt.servicelookup.BasePushServiceProvider;

/**
 * 此类主要用于对接 mcloud
 */
public final class McloudPushServiceProvider extends BasePushServiceProvider {
    /**
     * Stays null until assigned; while it is null, findRunningService never matches, because
     * String.equals(null) returns false.
     */
    public static String serviceClassName;

    @Override
    public final String getServiceClassName() {
        return serviceClassName;
    }

    @Override
    public final String getServiceAction() {
        return "com.huawei.hae.mcloud.iot.push.action.PushService";
    }

    @Override
    public final String getVersionMetaKey() {
        return "mcloud.push.service.version";
    }

    @Override
    public final String getProcessName(String currentEnv) {
        // Example: env "uat" gives process name "mcloud.iot.push.uat".
        return "mcloud.iot.push." + currentEnv;
    }

    @Override
    protected final String getProviderTag() {
        return "PushServiceInfoProvider";
    }
}
