// Stand-in for FCM's RemoteMessage, with the names the push code uses: a_4 is the message bundle,
// b_3 the notification (title a, body b_3, from the gcm.notification.* keys); getData() is the rest.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    public final Bundle a_4;
    public Notification b_3;

    RemoteMessage(Bundle bundle) {
        a_4 = bundle;
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : a_4.keySet()) {
            // Unlike FCM's getData, this keeps message_type and collapse_key and turns values that
            // are not strings into text.
            if (!key.equals("from") && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                data.put(key, String.valueOf(a_4.get(key)));
            }
        }
        return data;
    }

    public static class Notification {
        public final String a;
        public final String b_3;

        public Notification(Bundle bundle, byte unused) {
            a = bundle.getString("gcm.notification.title");
            b_3 = bundle.getString("gcm.notification.body");
        }
    }
}
