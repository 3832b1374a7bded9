/*
 * Variant that replaces binding with PushTokenHolder. After the base class starts connecting, it
 * calls awaitHwPushToken. Unbinding only disconnects the client and does not run the base unbind.
 */
package com.huawei.lark.push.hw;

import android.content.Context;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.lark.push.common.client.Callback;
import com.huawei.lark.push.common.client.PushTokenHolder;

import java.util.Map;

public class HWPushManagerForSmart extends AbstractHWPushManager implements HuaweiApiClient.ConnectionCallbacks,
        HuaweiApiClient.OnConnectionFailedListener{

    public HWPushManagerForSmart(Context context) {
        super(context);
    }

    @Override
    public final void setRegisterCallback(Callback<Boolean> callback) {
        super.setRegisterCallback(callback);
        // This runs right after connect is started; the base class's connection-failure path
        // stores an empty token.
        PushTokenHolder.getInstance().awaitHwPushToken();
    }

    @Override
    public final void unbindDevice(Callback<Map<String, String>> callback) {
        // 这里不要调用父类的方法
        if (connectManager != null) {
            connectManager.huaweiApiClient.disconnect();
        }
    }

    @Override
    protected final String createTag() {
        return "HWPushManagerForSmart";
    }
}
