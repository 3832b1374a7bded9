/*
 * Builds on the shared FCM client so that a device bind is started right after the register
 * callback is set and the current token has been handed over.
 */
package com.huawei.lark.push.fcm;

import android.content.Context;

import com.huawei.lark.push.common.client.Callback;

public class FcmPushManager extends AbstractFcmPushManager {
    public FcmPushManager(Context context) {
        super(context);
    }

    @Override
    protected final String createTag() {
        return "FcmPushManager";
    }

    @Override
    public final void setRegisterCallback(Callback<Boolean> callback) {
        // The superclass first passes the current token along, so bindDevice runs after the token
        // hand-off.
        super.setRegisterCallback(callback);
        bindDevice();
    }
}
