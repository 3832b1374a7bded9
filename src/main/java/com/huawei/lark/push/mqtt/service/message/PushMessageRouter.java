/*
 * Delivers a decoded push message to the app registered for its app id. dispatch looks up the
 * package for the app id and starts a service in that package, using the app id as the action.
 * Only if startService returns a component does it build a bundle and send an ordered broadcast to
 * the same package and action. The shared MessageReceiptReceiver is passed as the final receiver,
 * so once the broadcast completes the message is marked received in the database.
 */
package com.huawei.lark.push.mqtt.service.message;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.lark.push.common.log.Logger2;
import com.huawei.lark.push.common.log.PrefixedLogger;
import com.huawei.lark.push.mqtt.message.MessageEntity;
import com.huawei.lark.push.mqtt.service.core.AppRegisterManager;

public final class PushMessageRouter {
    public String logTag = "PushMessageRouter";
    public Logger2 logger = PrefixedLogger.PrefixedLoggerHolder.INSTANCE;

    /**
     * One receiver instance is reused as the result receiver for every broadcast.
     */
    private MessageReceiptReceiver receiver = new MessageReceiptReceiver();

    private static PushMessageRouter INSTANCE = new PushMessageRouter();

    public static PushMessageRouter getInstance() {
        return INSTANCE;
    }

    private PushMessageRouter(){}

    public final void dispatch(Context context, MessageEntity pushMessage) {
        boolean sendBrocastResult = false;
        String appId = pushMessage.appId;
        String packageName = AppRegisterManager.getInstance().getPackageNameForApp(appId);
        if (!TextUtils.isEmpty(packageName)) {
            Intent intent = new Intent();
            intent.setAction(appId);
            intent.setPackage(packageName);
            ComponentName componentName = context.startService(intent);
            sendBrocastResult = componentName != null;
        }

        // This is false when the app id has no registered package or startService returns null. In
        // that case nothing is broadcast and only a debug line is logged.
        if (sendBrocastResult) {
            Bundle bundle = new Bundle();
            bundle.putString("pushMessageContent", pushMessage.content);
            bundle.putBoolean("pushMessageFlag", pushMessage.larkNotifyThrough);
            // Title and lark_kv are added only when larkNotifyThrough is set. Content, notify and
            // the message id are always sent; the id is what the receipt receiver matches on.
            if (pushMessage.larkNotifyThrough) {
                bundle.putString("pushMessageTitle", pushMessage.title);
                bundle.putString("lark_kv", pushMessage.larkKv);
            }
            bundle.putString("lark_notify", pushMessage.larkNotify);
            bundle.putString("lark_messageid", pushMessage.messageId);
            Intent intent = new Intent();
            intent.setPackage(AppRegisterManager.getInstance().getPackageNameForApp(pushMessage.appId));
            intent.setAction(pushMessage.appId);
            intent.putExtras(bundle);

            // The final receiver gets the initial code Activity.RESULT_OK and data "1" unless an
            // app receiver changes them along the way.
            context.sendOrderedBroadcast(intent, null, receiver,
                    null, Activity.RESULT_OK, "1", null);
        } else {
            logger.debug(logTag, "收到的消息的客户端没有注册，导致消息不能下发");
        }
    }
}
