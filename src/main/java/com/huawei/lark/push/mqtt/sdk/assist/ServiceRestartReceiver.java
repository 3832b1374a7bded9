/*
 * Starts MQTT push when a broadcast arrives, but only if the channel stored in shared preferences
 * under "push_channel" is "mqtt" and a network is available. The push client is either injected or
 * fetched lazily from MqttPushClient.
 */
package com.huawei.lark.push.mqtt.sdk.assist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.lark.push.common.PreferenceUtils;
import com.huawei.lark.push.common.PushUtils;
import com.huawei.lark.push.common.log.Logger2;
import com.huawei.lark.push.common.log.PrefixedLogger;
import com.huawei.lark.push.mqtt.sdk.client.IMqttPushClient;
import com.huawei.lark.push.mqtt.sdk.client.impl.MqttPushClient;

public class ServiceRestartReceiver extends BroadcastReceiver {
    private String TAG = "ServiceRestartReceiver";
    private Logger2 larkPushLog = PrefixedLogger.Holder.INSTANCE;
    private IMqttPushClient iMqttPushClient;

    public ServiceRestartReceiver(){
        // the client is taken at the first broadcast: it needs LarkPushManager.init, which the
        // receiver's creation may precede
        this(null);
    }

    public ServiceRestartReceiver(IMqttPushClient iMqttPushClient) {
        this.iMqttPushClient = iMqttPushClient;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // A missing preference defaults to "", so broadcasts do nothing until a channel has been
        // saved.
        String channel = (String) PreferenceUtils.getSharedValue(context, "push_channel", "");
        if ("mqtt".equals(channel)) {
            if (!PushUtils.isNetworkAvailable(context)) {
                larkPushLog.debug(TAG, "没有网络，不启动mqtt推送 ");
                return;
            }
            larkPushLog.debug(TAG, "启动mqtt推送 " + intent.getAction());
            // The client is resolved once and cached on this receiver instance, so later
            // broadcasts reuse it.
            if (iMqttPushClient == null) {
                iMqttPushClient = MqttPushClient.getInstance();
            }
            iMqttPushClient.startPush();
        }
    }
}
