/*
 * Uses the shared FCM client without binding or unbinding the device. Setting the register
 * callback only hands over the current token. unbindDevice is overridden to do nothing, so a
 * caller's callback is never invoked.
 */
package com.huawei.lark.push.fcm;

import android.content.Context;

import com.huawei.lark.push.common.client.Callback;
import com.huawei.lark.push.common.client.PushTokenHolder;

import java.util.Map;

public class FcmPushManagerForSmart extends AbstractFcmPushManager {
    public FcmPushManagerForSmart(Context context) {
        super(context);
    }

    @Override
    protected final String createTag() {
        return "FcmPushManagerForSmart";
    }

    @Override
    public final void setRegisterCallback(Callback<Boolean> callback) {
        super.setRegisterCallback(callback);
        PushTokenHolder.getInstance();
    }

    @Override
    public final void unbindDevice(Callback<Map<String, String>> callback) {
        // do nothing ...
    }
}
