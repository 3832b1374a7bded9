/*
 * Same channel list as PushChannel, but each entry points at a ForSmart push manager class while
 * sharing the same selection strategy classes. createPushManager loads that class by reflection
 * through a Context constructor and returns null on any failure after logging it. handlePush loads
 * and instantiates the strategy on every call and returns false if anything throws. fromAbridge
 * maps a short code such as "mqtt" back to its constant.
 */
package com.huawei.lark.push.sdk;

import android.content.Context;

import com.huawei.lark.push.common.client.PushApi;
import com.huawei.lark.push.common.client.PushHandler;
import com.huawei.lark.push.common.log.PrefixedLogger;

/**
 * 推送的渠道枚举，包含华为，小米，FCM，MQTT，魅族
 */
public enum PushChannelForSmart implements PushHandler {
    HW("hw", 5, "com.huawei.lark.push.hw.HWPushManagerForSmart", "com.huawei.lark.push.hw.HWPushChannelSelectStrategy"),
    MI("xm", 5, "com.huawei.lark.push.mi.MIPushManagerForSmart", "com.huawei.lark.push.mi.MIPushChannelSelectStrategy"),
    FCM("fcm", 10, "com.huawei.lark.push.fcm.FcmPushManagerForSmart", "com.huawei.lark.push.fcm.FcmPushChannelSelectStrategy"),
    MQTT("mqtt", 0, "com.huawei.lark.push.mqtt.MqttPushManagerForSmart", "com.huawei.lark.push.mqtt.MqttPushChannelSelectStrategy"),
    FLYME("mz", 5, "com.huawei.lark.push.flyme.FlymePushManagerForSmart", "com.huawei.lark.push.flyme.FlymePushChannelSelectStrategy");

    /**
     * abridge and priority are package-private, so code in this package reads them directly rather
     * than through getters.
     */
    String abridge;
    private String mPushManagerClassName;
    private String mPushChannelSelectStrategyClassName;
    int priority;

    PushChannelForSmart(String abbr, int prio, String pushManagerClassName,
                        String pushChannelSelectStrategyClassName) {
        this.abridge = abbr;
        this.priority = prio;
        this.mPushManagerClassName = pushManagerClassName;
        this.mPushChannelSelectStrategyClassName = pushChannelSelectStrategyClassName;
    }

    public final PushApi createPushManager(Context paramContext) {
        PushApi iPush;
        try {
            // Failures are logged with the PushChannel tag and the getPushManager message, so they
            // look the same in logs as failures from PushChannel.
            iPush = (PushApi) Class.forName(this.mPushManagerClassName)
                    .getConstructor(new Class[]{Context.class})
                    .newInstance(new Object[]{paramContext});
        } catch (Exception e) {
            PrefixedLogger.PrefixedLoggerHolder.INSTANCE.error("PushChannel", "getPushManager", e);
            iPush = null;
        }
        return iPush;
    }

    @Override
    public final boolean handlePush(String message) {
        boolean bool = false;
        try {
            // The strategy is instantiated inline and discarded after this single call; there is
            // no separate strategy getter here.
            bool = ((PushHandler) Class.forName(mPushChannelSelectStrategyClassName)
                    .getConstructor()
                    .newInstance()).handlePush(message);
        } catch (Exception e) {
            PrefixedLogger.PrefixedLoggerHolder.INSTANCE.debug("PushChannel", "handlePush " +
                    this.mPushChannelSelectStrategyClassName);
        }
        return bool;
    }

    public static PushChannelForSmart fromAbridge(String paramString) {
        for (PushChannelForSmart localPushChannel : PushChannelForSmart.values()) {
            // The comparison is exact: "fcm" gives FCM, while an unknown or null code returns
            // null.
            if (localPushChannel.abridge.equals(paramString)) {
                return localPushChannel;
            }
        }
        return null;
    }
}
