/*
 * Standard MQTT manager. After the base class registers the login receiver, it starts a device
 * bind through MqttDeviceBindAsyncTask, and unbinding stops the push client and removes the
 * receiver.
 */
package com.huawei.lark.push.mqtt;

import android.content.Context;

import com.huawei.lark.push.common.client.Callback;

import java.util.Map;

/**
 * mqtt推送类.
 */
public class MqttPushManager extends AbstractMqttPushManager {
    public MqttPushManager(Context context) {
        super(context);
    }

    @Override
    protected final String createTag() {
        return "MqttPushManager";
    }

    @Override
    public final void setRegisterCallback(Callback<Boolean> callback) {
        super.setRegisterCallback(callback);
        // Unlike the Smart variant, the push client is not started here; it starts in
        // onTokenReceived when a non-empty token arrives.
        bindDevice();
    }

    @Override
    public final void unbindDevice(Callback<Map<String, String>> closeCallback) {
        super.unbindDevice(closeCallback);
        pushClient.stopPushClient();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, as on a second unbind, for example a failed login followed by an
            // explicit unbind.
            context.unregisterReceiver(loginReceiver);
        } catch (IllegalArgumentException e) {
            // receiver already unregistered
        }
    }
}
