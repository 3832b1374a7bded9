/*
 * Thin adapter over IMqttPushClient. Start and stop pass straight through, and log settings are
 * packed into the Bundle form that setPushInfo takes. The package-private constructor binds to the
 * MqttPushClient singleton, while the private one takes any client.
 */
package com.huawei.lark.push.mqtt;

import android.os.Bundle;
import android.support.annotation.VisibleForTesting;

import com.huawei.lark.push.logging.LogLevel;
import com.huawei.lark.push.mqtt.sdk.client.IMqttPushClient;
import com.huawei.lark.push.mqtt.sdk.client.impl.MqttPushClient;

import java.util.HashMap;

/**
 * Push client wrapper class.
 *
 * <p>Just an wrapper around {@link com.huawei.lark.push.mqtt.sdk.client.IMqttPushClient}
 */
@VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
public final class MqttPushClientWrapper {

    private IMqttPushClient client;

    MqttPushClientWrapper() {
        this(MqttPushClient.getInstance());
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    private MqttPushClientWrapper(IMqttPushClient client) {
        this.client = client;
    }

    final void startPushClient() {
        client.startPush();
    }

    final void stopPushClient() {
        client.stopPush();
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public final void applyLogSettings(LogLevel logLevel, boolean logPrint) {
        final IMqttPushClient pushClient = client;
        final Bundle bundle = new Bundle();
        // HashMap is used because Bundle.putSerializable needs a Serializable value; for example,
        // VERBOSE with printing on gives {log_level=VERBOSE, consoleLogPrintState=1}.
        final HashMap<String, String> serializable = new HashMap<String, String>();
        serializable.put("log_level", logLevel.name());
        serializable.put("consoleLogPrintState", Integer.toString(logPrint ? 1 : 0));

        bundle.putSerializable("log_setting", serializable);
        pushClient.setPushInfo(bundle);
    }
}
