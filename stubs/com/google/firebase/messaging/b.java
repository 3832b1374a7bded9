// Stand-in for FCM's obfuscated helper: a(bundle) tells whether the message carries a notification.
package com.google.firebase.messaging;

import android.os.Bundle;

public final class b {
    public static boolean a(Bundle bundle) {
        return bundle.containsKey("gcm.notification.title") || bundle.containsKey("gcm.notification.body");
    }
}
