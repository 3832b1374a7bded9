// Stand-in for GCM's GoogleCloudMessaging under its obfuscated name: a(context) is the instance,
// a(senderId) registers with the stand-in cloud and returns the registration id, a(intent) gives a
// received message's type ("gcm" unless the intent names another).
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;

import standin.push.VendorCloud;

public class a {
    private static a instance;

    private final Context context;

    private a(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized a a(Context context) {
        if (instance == null) {
            instance = new a(context);
        }
        return instance;
    }

    public String a(String senderId) throws IOException {
        if (senderId == null || senderId.isEmpty()) {
            throw new IOException("INVALID_SENDER");
        }
        return VendorCloud.issue("gcm", context);
    }

    public static String a(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type == null ? "gcm" : type;
    }
}
