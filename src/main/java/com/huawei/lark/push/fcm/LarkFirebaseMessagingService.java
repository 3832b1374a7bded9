package com.huawei.lark.push.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.huawei.lark.push.common.PushUtils;
import com.huawei.lark.push.common.client.PushInfoHolder;
import com.huawei.lark.push.common.log.Logger2;
import com.huawei.lark.push.common.log.PrefixedLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Receives FCM messages and sends each one down one of two paths. A message with notification
 * content is shown locally through PushUtils.sendNotification, together with its data map. A
 * data-only message is serialised to JSON and passed to the listener registered in PushInfoHolder
 * as a pass-through message.
 */
public class LarkFirebaseMessagingService extends FirebaseMessagingService {

    String tag = "LarkFirebaseMessagingService";
    Logger2 logger = PrefixedLogger.Holder.INSTANCE;

    /**
     * Called when message is received.
     *
     * @param message RemoteMessage object.
     */
    @Override
    public final void onMessageReceived(RemoteMessage message) {
        logger.info(tag, "From: " + message.a_4.getString("from"));
        // Check if message contains a notification payload.
        if (message.b_3 == null && com.google.firebase.messaging.b.a(message.a_4)) {
            message.b_3 = new RemoteMessage.Notification(message.a_4, (byte) 0);
        }

        RemoteMessage.Notification notification = message.b_3;
        Map<String, String> extras = message.getData();
        if (notification != null) {
            String title = notification.a;
            String content = notification.b_3;

            // A HashMap copy of the data is passed on, so the notification code receives its own
            // mutable map.
            HashMap<String, String> extrasCopy = new HashMap<>(extras);
            logger.info(tag, "Message Notification : " + title + "  " + content + "  " + extrasCopy);
            PushUtils.sendNotification(getApplicationContext(), title, content, extrasCopy);
        } else {
            logger.info(tag, "透传的内容  " + extras);
            // The JSONObject is built from the string map; for example, {id=5} becomes {"id":"5"}
            // before it reaches onReceivePassThroughMessage.
            String jsonStr = new JSONObject(extras).toString();
            PushInfoHolder.getInstance().listener.onReceivePassThroughMessage(jsonStr);
        }
    }
}
