/*
 * Variant in which registration ends in PushTokenHolder rather than bindDevice.
 * setRegisterCallback connects and then calls awaitMzPushToken, and unbindDevice passes the app
 * id, key and package name cached by FlymePushConnectManager to the SDK platform object.
 */
package com.huawei.lark.push.flyme;

import android.content.Context;

import com.huawei.lark.push.common.client.Callback;
import com.huawei.lark.push.common.client.PushTokenHolder;

import java.util.Map;

public class FlymePushManagerForSmart extends AbstractFlymePushManager {

    public FlymePushManagerForSmart(Context context) {
        super(context);
    }

    @Override
    public final void setRegisterCallback(Callback<Boolean> callback) {
        super.setRegisterCallback(callback);

        // When credentials are missing, nothing was handed to the SDK. An empty token is therefore
        // recorded before the await call, the same value the receiver stores on a failed register
        // status.
        if (!connectManager.connect()) {
            PushTokenHolder.getInstance().setMzPushToken("");
        }

        PushTokenHolder.getInstance().awaitMzPushToken();
    }

    /**
     * 注册结果在FlymePushMessageReceiver中处理
     */
    @Override
    public final void unbindDevice(Callback<Map<String, String>> callback) {
        // The manager is always set by the base constructor, but appId and appKey are filled only
        // once connect has run.
        if (connectManager != null) {
            FlymePushConnectManager manager = connectManager;
            Context context = manager.context;
            String appId = manager.appId;
            String appKey = manager.appKey;
            com.meizu.cloud.pushsdk.platform.a.b platform = com.meizu.cloud.pushsdk.platform.a.b.a(context);
            String packageName = context.getPackageName();
            platform.c.a(appId);
            platform.c.b(appKey);
            platform.c.c(packageName);
            platform.c.g();
        }
    }

    @Override
    protected final String createTag() {
        return "FlymePushManagerForSmart";
    }
}
