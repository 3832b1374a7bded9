/*
 * Connects the app's push client to Firebase Cloud Messaging. Setting the register callback
 * immediately hands the current FCM token to onTokenReceived. Binding is done through
 * FcmDeviceBindTask. Incoming intents are recognised and their extras turned into a flat string
 * map.
 */
package com.huawei.lark.push.fcm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.iid.FirebaseInstanceId;
import com.huawei.lark.push.common.client.Callback;
import com.huawei.lark.push.common.client.PushClient;
import com.huawei.lark.push.common.client.task.BindTask;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractFcmPushManager extends PushClient {
    public AbstractFcmPushManager(Context context) {
        super(context);
    }

    @Override
    public void setRegisterCallback(Callback<Boolean> callback) {
        super.setRegisterCallback(callback);
        logger.debug(tag, "FCM推送的版本信息    2018-07-02T08:13Z   1.0.12");

        // The token is taken at this moment, so any token that arrives later reaches the rest of
        // the app only through LarkFirebaseInstanceIDService.
        onTokenReceived(FirebaseInstanceId.getInstance().getToken());
    }

    @Override
    public final Class<? extends BindTask> getClientClass() {
        return FcmDeviceBindTask.class;
    }

    @Override
    public final Map<String, String> extractExtras(Intent intent) {
        // A locally shown notification carries its parameters as a serialisable map under "extra";
        // that map is returned as it is, and the key is removed from the intent.
        Map<String, String> extra = (Map<String, String>) intent.getSerializableExtra("extra");
        Bundle bundle = intent.getExtras();
        if (extra != null) {
            // 本地展示的通知：参数在extra中
            intent.removeExtra("extra");
        } else if (bundle != null) {
            extra = new HashMap<>();
            for (String key : bundle.keySet()) {
                Object o = bundle.get(key);
                // Every value is stored through String.valueOf, so a null value becomes the text
                // "null". The map is filled before the two removals below, so it still contains
                // those keys.
                extra.put(key, String.valueOf(o));
            }

            bundle.remove("google.message_id");
            bundle.remove("lark_push_flag");

        }
        return extra;
    }

    @Override
    public final boolean handlesIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        Map<String, String> extra = (Map<String, String>) intent.getSerializableExtra("extra");
        // An intent is accepted when its extras carry a Firebase message id, or when its "extra"
        // map holds lark_push_flag.
        if (bundle != null && (bundle.containsKey("google.message_id") || extra != null && extra.containsKey("lark_push_flag"))) {
            return true;
        }
        return false;
    }
}
