// Stand-in for HMS push's PushReceiver: it hands the HMS broadcasts (REGISTRATION, RECEIVE,
// PUSH_EVENT) to onToken, onPushMsg and onEvent.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import standin.push.VendorCloud;

public abstract class PushReceiver extends BroadcastReceiver {
    public enum Event {
        NOTIFICATION_OPENED,
        NOTIFICATION_CLICK_BTN
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        if (VendorCloud.HMS_TOKEN.equals(intent.getAction())) {
            onToken(context, extras.getString("device_token"), extras);
        } else if (VendorCloud.HMS_MESSAGE.equals(intent.getAction())) {
            onPushMsg(context, extras.getByteArray("msg_data"), extras);
        } else if (VendorCloud.HMS_EVENT.equals(intent.getAction())) {
            onEvent(context, Event.valueOf(extras.getString("event_type")), extras);
        }
    }
}
