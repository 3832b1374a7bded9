/*
 * Accepts every channel name, including null or empty, without looking at it.
 */
package com.huawei.lark.push.mqtt;

import com.huawei.lark.push.common.client.PushHandler;

/**
 * MQTT推送渠道选择策略.
 */
public class MqttPushChannelSelectStrategy implements PushHandler {
    @Override
    public boolean handlePush(String pushChannel) {
        return true;
    }
}
