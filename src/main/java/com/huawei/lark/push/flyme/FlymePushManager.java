/*
 * Push manager that starts registering as soon as a callback is set. A successful connect leads to
 * bindDevice, while missing credentials report false straight to the callback.
 */
package com.huawei.lark.push.flyme;

import android.content.Context;

import com.huawei.lark.push.common.client.Callback;

public class FlymePushManager extends AbstractFlymePushManager{

    public FlymePushManager(Context context) {
        super(context);
    }

    @Override
    public final void setRegisterCallback(Callback<Boolean> callback) {
        super.setRegisterCallback(callback);

        if (connectManager.connect()) {
            bindDevice();
        } else {
            notifyCallback(false);
        }
    }

    @Override
    protected final String createTag() {
        return "FlymePushManager";
    }
}
