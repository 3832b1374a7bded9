/*
 * Receives Xiaomi SDK callbacks and copies their results into the shared holders. A registration
 * result updates both PushInfoHolder's generic push token and PushTokenHolder's Xiaomi token.
 * Notification arrival sends an ARRIVED receipt through PushUtils when the message carries a lark
 * message id. Pass-through payloads are forwarded to the listener held by PushInfoHolder, and
 * every path logs through the shared PrefixedLogger instance.
 */
package com.huawei.lark.push.mi;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.lark.push.common.PushUtils;
import com.huawei.lark.push.common.ReceiptType;
import com.huawei.lark.push.common.client.PushInfoHolder;
import com.huawei.lark.push.common.client.PushTokenHolder;
import com.huawei.lark.push.common.log.Logger2;
import com.huawei.lark.push.common.log.PrefixedLogger;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

/**
 * 小米推送的消息接收器.
 */
public class MIPushMessageReceiver extends PushMessageReceiver {

    String TAG = "MIPush";
    Logger2 larkPushLog = PrefixedLogger.Holder.INSTANCE;

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        larkPushLog.info(TAG, "onReceiveRegisterResult is called. " + message.toString());
        String command = message.command;
        List<String> arguments = message.commandArguments;
        // Only the first command argument is read; a null or empty list gives null, which fails
        // the isEmpty check below and takes the failure branch.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        PushInfoHolder pushHolder = PushInfoHolder.getInstance();

        if ("register".equals(command)) {
            // Both conditions are needed: resultCode 0 with no argument, or an argument with a
            // non-zero code, is still treated as a failed registration.
            if (message.resultCode == 0L && !TextUtils.isEmpty(cmdArg1)) {
                // 注册成功
                pushHolder.setPushToken(cmdArg1);
                PushTokenHolder.getInstance().setMiPushToken(cmdArg1);
            } else {
                // 注册失败
                larkPushLog.warn(TAG,
                        "\u5c0f\u7c73\u63a8\u9001\u6ce8\u518c\u5931\u8d25\u4e86\uff1a\u539f\u56e0\u672a\u77e5   "
                        + message.reason);
                pushHolder.setPushToken(null);
                // Failure stores an empty string in PushTokenHolder but null in PushInfoHolder,
                // matching what MIPushManagerForSmart stores when credentials are missing.
                PushTokenHolder.getInstance().setMiPushToken("");
            }
        } else {
            // Any command other than "register" clears the generic token but leaves the Xiaomi
            // token in PushTokenHolder untouched.
            pushHolder.setPushToken(null);
            larkPushLog.warn(TAG,
                    "\u5c0f\u7c73\u63a8\u9001\u6ce8\u518c\u5931\u8d25\u7684\u539f\u56e0\uff1a   " + message.reason);
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        larkPushLog.info(TAG, "onNotificationMessageArrived is called. " + message.toString());

        // A missing "lark_messageid" key yields null, which TextUtils.isEmpty treats like an empty
        // id, so no receipt is sent.
        String messageId = message.extra.get("lark_messageid");
        if (!TextUtils.isEmpty(messageId)) {
            PushUtils.sendReceipt(context, messageId, ReceiptType.ARRIVED.name());
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        larkPushLog.info(TAG, "onNotificationMessageClicked is called. " + message.toString());
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        larkPushLog.info(TAG, "onReceivePassThroughMessage is called. " + message.toString());
        String content = message.content;
        // The raw content string is passed on unchanged to the listener, before the content is
        // logged.
        PushInfoHolder.getInstance().listener.onReceivePassThroughMessage(content);
        larkPushLog.info(TAG, "\u900f\u4f20\u7684\u5185\u5bb9\u4e3a  " + content);
    }
}
