/*
 * Push manager that binds the device after each successful connection. onConnected first requests
 * a token through the base class, then calls bindDevice.
 */
package com.huawei.lark.push.hw;

import android.content.Context;

import com.huawei.hms.api.HuaweiApiClient;

public class HWPushManager extends AbstractHWPushManager implements HuaweiApiClient.ConnectionCallbacks,
        HuaweiApiClient.OnConnectionFailedListener{

    public HWPushManager(Context context) {
        super(context);
    }

    @Override
    public void onConnected() {
        super.onConnected();
        bindDevice();
    }

    @Override
    protected final String createTag() {
        return "HWPushManager";
    }
}
