/*
 * MQTT manager variant that starts the push client directly once the login receiver is registered,
 * with no device bind and no wait for a token; unbinding works as in MqttPushManager.
 */
package com.huawei.lark.push.mqtt;

import android.content.Context;

import com.huawei.lark.push.common.client.Callback;

import java.util.Map;

/**
 * MQTT推送类.
 */
public class MqttPushManagerForSmart extends AbstractMqttPushManager {
    public MqttPushManagerForSmart(Context context) {
        super(context);
    }

    @Override
    protected final String createTag() {
        return "MqttPushManagerForSmart";
    }

    @Override
    public final void setRegisterCallback(Callback<Boolean> callback) {
        super.setRegisterCallback(callback);
        // Runs after super, so the login receiver is already registered when the client's result
        // broadcast arrives.
        pushClient.startPushClient();
    }

    @Override
    public final void unbindDevice(Callback<Map<String, String>> closeCallback) {
        super.unbindDevice(closeCallback);
        pushClient.stopPushClient();
        try {
            // A failed login already unbinds once, so a later unbind finds the receiver gone and
            // the exception is swallowed.
            context.unregisterReceiver(loginReceiver);
        } catch (IllegalArgumentException e) {
            // receiver is no longer registered
        }
    }
}
