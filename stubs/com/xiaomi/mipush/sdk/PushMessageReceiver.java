// Stand-in for MiPush's PushMessageReceiver: it hands the MiPush broadcast to the callbacks, a
// command ("key_command") to onReceiveRegisterResult or onCommandResult, a message ("key_message")
// to onReceivePassThroughMessage or onNotificationMessageArrived.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    /**
     * onReceive never calls this, unlike MiPush, which calls it when the user taps a notification.
     */
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        MiPushCommandMessage command = (MiPushCommandMessage) intent.getSerializableExtra("key_command");
        MiPushMessage message = (MiPushMessage) intent.getSerializableExtra("key_message");
        if (command != null && "register".equals(command.command)) {
            onReceiveRegisterResult(context, command);
        } else if (command != null) {
            onCommandResult(context, command);
        } else if (message != null && message.passThrough == 1) {
            onReceivePassThroughMessage(context, message);
        } else if (message != null) {
            onNotificationMessageArrived(context, message);
        }
    }
}
