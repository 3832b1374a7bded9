/*
 * Lists the push channels, each with a short code, a priority and two class names loaded by
 * reflection at call time. getPushManager builds the channel's PushApi through a public
 * constructor taking a Context. handlePush builds a fresh selection strategy with a no-argument
 * constructor and asks it whether to handle a message. Both turn any reflection or handler failure
 * into a null or false result, so a channel whose classes cannot be loaded behaves as absent.
 * getPushChannelByPushName maps a code such as "xm" back to its constant.
 */
package com.huawei.lark.push.sdk;

import android.content.Context;
import android.support.annotation.VisibleForTesting;

import com.huawei.lark.push.common.client.PushApi;
import com.huawei.lark.push.common.client.PushHandler;
import com.huawei.lark.push.common.log.PrefixedLogger;

import java.lang.reflect.InvocationTargetException;

/**
 * 推送的渠道枚举，包含华为，小米，FCM，MQTT，魅族
 */
public enum PushChannel implements PushHandler {

    HW("hw", 5, "com.huawei.lark.push.hw.HWPushManager", "com.huawei.lark.push.hw.HWPushChannelSelectStrategy"),
    MI("xm", 5, "com.huawei.lark.push.mi.MIPushManager", "com.huawei.lark.push.mi.MIPushChannelSelectStrategy"),
    FCM("fcm", 10, "com.huawei.lark.push.fcm.FcmPushManager", "com.huawei.lark.push.fcm.FcmPushChannelSelectStrategy"),
    MQTT("mqtt", 0, "com.huawei.lark.push.mqtt.MqttPushManager", "com.huawei.lark.push.mqtt.MqttPushChannelSelectStrategy"),
    FLYME("mz", 5, "com.huawei.lark.push.flyme.FlymePushManager", "com.huawei.lark.push.flyme.FlymePushChannelSelectStrategy");

    private int priority;
    private String abridge;
    private String mPushManagerClassName;
    private String mPushChannelSelectStrategyClassName;

    PushChannel(String abridge, int priority, String pushManagerClassName,
                String pushChannelSelectStrategyClassName) {
        this.abridge = abridge;
        this.priority = priority;
        this.mPushManagerClassName = pushManagerClassName;
        this.mPushChannelSelectStrategyClassName = pushChannelSelectStrategyClassName;
    }

    /**
     * Returns the number from the constant list: 10 for FCM, 5 for HW, MI and FLYME, and 0 for
     * MQTT.
     */
    public final int getPriority() {
        return priority;
    }

    public final PushApi getPushManager(Context paramContext) {
        PushApi iPush;
        try {
            // Any failure, such as the class being absent from the build or lacking a Context
            // constructor, is logged and yields null, so callers must check for null.
            iPush = (PushApi) Class.forName(mPushManagerClassName)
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
            // A new strategy object is created on every call. Any exception, whether from loading
            // or from the strategy itself, is logged at debug with only the class name and yields
            // false.
            bool = getPushChannelSelectStrategy().handlePush(message);
        } catch (Exception e) {
            PrefixedLogger.PrefixedLoggerHolder.INSTANCE.debug("PushChannel", "handlePush " +
                    this.mPushChannelSelectStrategyClassName);
        }
        return bool;
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    public final PushHandler getPushChannelSelectStrategy() throws ClassNotFoundException, NoSuchMethodException,
            IllegalAccessException, InvocationTargetException, InstantiationException {
        return (PushHandler) Class.forName(mPushChannelSelectStrategyClassName)
                .getConstructor()
                .newInstance();
    }

    public final String getAbridge() {
        return abridge;
    }

    public static PushChannel getPushChannelByPushName(String pushAbridge) {
        for (PushChannel pushChannel : PushChannel.values()) {
            // The match is exact and case-sensitive; "XM", an unknown code or null all return
            // null.
            if (pushChannel.getAbridge().equals(pushAbridge)) {
                return pushChannel;
            }
        }
        return null;
    }
}
