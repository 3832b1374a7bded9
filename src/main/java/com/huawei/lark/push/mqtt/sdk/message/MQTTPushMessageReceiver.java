/*
 * Handles an incoming push broadcast in one of two ways, chosen by the boolean extra
 * pushMessageFlag. When it is set, the title, content and a map of the kv, notify and message id
 * extras become a system notification. Otherwise the content and message id are wrapped in a JSON
 * string and passed to the registered listener's pass-through callback. Afterwards the consumed
 * keys are removed and the trimmed Bundle is set as the result extras, so later receivers of an
 * ordered broadcast see only what is left.
 */
package com.huawei.lark.push.mqtt.sdk.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.lark.push.common.PushUtils;
import com.huawei.lark.push.common.client.PushInfoHolder;
import com.huawei.lark.push.common.log.Logger2;
import com.huawei.lark.push.common.log.PrefixedLogger;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主要用于接收推送过来的消息
 */
public class MQTTPushMessageReceiver extends BroadcastReceiver {
    private String TAG = "MQTTPushMessageReceiver";
    Logger2 larkPushLog = PrefixedLogger.PrefixedLoggerHolder.INSTANCE;


    @Override
    public void onReceive(Context context, Intent intent) {
        larkPushLog.info(TAG, "sdk receive a new message");

        Bundle b = intent.getExtras();
        // 是否是通知栏消息
        boolean messageFlag = b.getBoolean("pushMessageFlag");
        String messageContent = b.getString("pushMessageContent");
        String notify = b.getString("lark_notify");


        if (messageFlag) {
            String messageTitle = b.getString("pushMessageTitle");
            String data = b.getString("lark_kv");
            b.remove("lark_kv");
            b.remove("pushMessageTitle");

            HashMap<String, String> map = new HashMap<>();
            map.put("lark_kv", data);
            map.put("lark_notify", notify);
            map.put("lark_messageid", b.getString("lark_messageid"));

            PushUtils.sendNotification(context, messageTitle, messageContent, map);

        } else {
            JSONObject object = new JSONObject();
            String message;
            try {
                object.put("content", messageContent);
                object.put("lark_messageid", b.getString("lark_messageid"));
                // Only a notify value of "-1" adds the notify and pushtype fields; any other
                // value, including null, sends just the content and message id.
                if ("-1".equals(notify)) {
                    // 不是通知栏消息
                    object.put("lark_notify", "-1");
                    object.put("lark_pushtype", "mqtt");
                }

                message = object.toString();
            } catch (JSONException e) {
                larkPushLog.error(TAG, e.getMessage(), e);
                // Returning here skips the key removal and setResultExtras below, so the extras
                // are left as received.
                return;
            }
            PushInfoHolder.getInstance().listener.onReceivePassThroughMessage(message);
        }

        b.remove("pushMessageFlag");
        b.remove("lark_notify");

        b.remove("pushMessageContent");
        setResultExtras(b);
    }


}
