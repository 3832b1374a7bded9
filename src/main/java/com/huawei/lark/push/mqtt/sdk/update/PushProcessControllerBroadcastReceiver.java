/*
 * Starts the shared push client whenever its broadcast arrives, then aborts the broadcast so
 * lower-priority receivers of the ordered broadcast never get it.
 */
package com.huawei.lark.push.mqtt.sdk.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.lark.push.common.log.Logger2;
import com.huawei.lark.push.common.log.PrefixedLogger;
import com.huawei.lark.push.mqtt.sdk.client.IMqttPushClient;
import com.huawei.lark.push.mqtt.sdk.client.impl.MqttPushClient;

/**
 * 收到广播后启动推送，并中止该广播的继续传递
 */
public class PushProcessControllerBroadcastReceiver extends BroadcastReceiver {

    private Logger2 larkPushLog = PrefixedLogger.PrefixedLoggerHolder.INSTANCE;

    private IMqttPushClient iMqttPushClient;

    private static final String TAG = "PushProcessControllerBroadcastReceiver";

    /**
     * Android creates the receiver through this no-argument constructor; because it only picks up
     * the singleton, every receiver instance drives the same client.
     */
    public PushProcessControllerBroadcastReceiver() {
        this.iMqttPushClient = MqttPushClient.getInstance();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        larkPushLog.debug(TAG, "startPush  " + context.getPackageName());

        if (iMqttPushClient != null) {
            iMqttPushClient.startPush();
        }

        abortBroadcast();
    }
}
