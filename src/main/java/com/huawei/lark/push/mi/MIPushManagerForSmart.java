/*
 * Xiaomi manager variant that does not start a device bind. After the registration request it ends
 * by calling awaitMiPushToken on PushTokenHolder, and a later Xiaomi token is recorded there by
 * MIPushMessageReceiver.
 */
package com.huawei.lark.push.mi;

import android.content.Context;

import com.huawei.lark.push.common.client.Callback;
import com.huawei.lark.push.common.client.PushTokenHolder;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Map;

/**
 * 小米推送管理类.
 */
public class MIPushManagerForSmart extends AbstractMIPushManager {

    public MIPushManagerForSmart(Context context) {
        super(context);
    }

    @Override
    public final void setRegisterCallback(Callback<Boolean> callback) {
        super.setRegisterCallback(callback);
        if (!connectManager.bindPush()) {
            // 绑定小米推送失败
            logger.warn(tag, "\u5c0f\u7c73\u63a8\u9001\u7ed1\u5b9a\u5931\u8d25\u4e86");
            // Missing credentials store an empty token, the same value MIPushMessageReceiver
            // records when the SDK reports a failed registration, so both failure paths leave the
            // holder in one state.
            PushTokenHolder.getInstance().setMiPushToken("");
        }

        // Reached on both paths; on success the token is set later by
        // MIPushMessageReceiver.onReceiveRegisterResult.
        PushTokenHolder.getInstance().awaitMiPushToken();
    }

    @Override
    public final void unbindDevice(Callback<Map<String, String>> callback) {
        // Only MiPushClient.g runs here; super.unbindDevice is not called, so the callback
        // argument is not used.
        if (connectManager != null) {
            MiPushClient.g(connectManager.context);
        }
    }

    @Override
    protected final String createTag() {
        return "MIPushManagerForSmart";
    }
}
