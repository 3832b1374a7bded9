/*
 * Process-wide push state, held in mutable static fields.
 */
package com.huawei.lark.push.mqtt;

/**
 * MQTT推送在本进程中的配置：设备ID，以及是否已拿到推送token
 */
public final class MqttPushConfig {
    public static String deviceId;

    /**
     * False until set.
     */
    public static boolean pushTokenReceived;
}
