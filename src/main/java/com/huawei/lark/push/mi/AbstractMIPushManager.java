/*
 * Bridges the Xiaomi push SDK into the shared PushClient lifecycle. Each instance owns a
 * MiPushConnector built from the same context, and subclasses use it in setRegisterCallback to
 * register with the SDK. An incoming intent belongs to this channel when it carries a serialized
 * MiPushMessage under "key_message", and that message's extra map is what gets handed back to the
 * caller. Device binding runs through MiDeviceBindAsyncTask.
 */
package com.huawei.lark.push.mi;

import android.content.Context;
import android.content.Intent;

import com.huawei.lark.push.common.client.PushClient;
import com.huawei.lark.push.common.client.Callback;
import com.huawei.lark.push.common.client.task.BindTask;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.Map;

/**
 * Mi推送功能的抽象类.
 */
public abstract class AbstractMIPushManager extends PushClient {
    /**
     * Created in the constructor and never reassigned here, so subclasses can use it without a
     * null check after construction.
     */
    protected MiPushConnector connectManager;

    public AbstractMIPushManager(Context context) {
        super(context);
        connectManager = new MiPushConnector(context);
    }

    @Override
    public void setRegisterCallback(Callback<Boolean> callback) {
        super.setRegisterCallback(callback);
        logger.debug(tag, "\u5c0f\u7c73PushSDK\u7684\u7248\u672c   MiPush_SDK_Client_3_2_2");
        logger.debug(tag, "\u5c0f\u7c73\u63a8\u9001\u7684\u7248\u672c\u4fe1\u606f    2018-07-02T08:13Z   1.0.12");
    }

    @Override
    public final Class<? extends BindTask> getClientClass() {
        return MiDeviceBindAsyncTask.class;
    }

    @Override
    public final Map<String, String> extractExtras(Intent intent) {
        final MiPushMessage miMessage = (MiPushMessage) intent.getSerializableExtra("key_message");
        Map<String, String> miPushExtra = null;
        if (miMessage != null) {
            miPushExtra = miMessage.extra;
            logger.debug(tag, "\u5c0f\u7c73\u6e20\u9053 \u643a\u5e26\u7684\u53c2\u6570  " + miPushExtra);
            // Removing "key_message" means a second extractExtras on the same intent returns null,
            // and handlesIntent then reports false.
            intent.removeExtra("key_message");
        }
        return miPushExtra;
    }

    @Override
    public final boolean handlesIntent(Intent intent) {
        final MiPushMessage miMessage = (MiPushMessage) intent.getSerializableExtra("key_message");
        return miMessage != null;
    }
}
