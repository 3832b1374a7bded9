// Stand-in for the vendor push clouds (FCM, GCM, Huawei HMS, Xiaomi MiPush, Meizu Flyme): it issues the
// SDK stand-ins their tokens and delivers a pass-through message to the app holding a token, through
// the broadcast or service that each SDK's receiver contract names (the intents below).
package standin.push;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meizu.cloud.pushsdk.a_2;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class VendorCloud {
    public static final String FCM_TOKEN = "com.google.firebase.INSTANCE_ID_EVENT";
    public static final String FCM_MESSAGE = "com.google.firebase.MESSAGING_EVENT";
    public static final String GCM_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";
    public static final String HMS_TOKEN = "com.huawei.android.push.intent.REGISTRATION";
    public static final String HMS_MESSAGE = "com.huawei.android.push.intent.RECEIVE";
    public static final String HMS_EVENT = "com.huawei.intent.action.PUSH_EVENT";
    public static final String MI_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String FLYME_MESSAGE = "com.meizu.flyme.push.intent.MESSAGE";

    private static final Map<String, Context> holders = new ConcurrentHashMap<>();

    private VendorCloud() {
    }

    /** Issues a new token of the vendor ("fcm", "gcm", "hw", "xm", "mz") to the app of the context. */
    public static String issue(String vendor, Context context) {
        String token = vendor + "-" + UUID.randomUUID();
        holders.put(token, context.getApplicationContext());
        return token;
    }

    public static void revoke(String token) {
        if (token != null) {
            holders.remove(token);
        }
    }

    /** The running app, for SDK calls that take no context (as the real SDKs find it at start). */
    public static Context application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An intent to the app of the context, as the vendor's push service sends it. */
    public static Intent to(Context context, String action) {
        return new Intent(action).setPackage(context.getPackageName());
    }

    /**
     * Delivers a pass-through message through the vendor channel of the token. For FCM and GCM the
     * JSON object's fields become the data message. Returns false for an unknown token.
     */
    public static boolean passThrough(String pushType, String token, String content) {
        Context app = holders.get(token);
        if (app == null || !token.startsWith(pushType + "-")) {
            return false;
        }
        // Delivery here is an immediate in-process intent, so true means only that the intent was
        // sent, while the real vendor clouds accept a message on their servers and deliver it to
        // the device later.
        switch (pushType) {
            case "fcm":
                app.startService(to(app, FCM_MESSAGE).putExtras(dataBundle(content)).putExtra("from", "stand-in"));
                break;
            case "gcm":
                app.sendBroadcast(to(app, GCM_MESSAGE).putExtras(dataBundle(content)));
                break;
            case "hw":
                app.sendBroadcast(to(app, HMS_MESSAGE).putExtra("msg_data", content.getBytes(StandardCharsets.UTF_8)));
                break;
            case "xm":
                MiPushMessage message = new MiPushMessage();
                message.content = content;
                message.passThrough = 1;
                app.sendBroadcast(to(app, MI_MESSAGE).putExtra("key_message", message));
                break;
            case "mz":
                app.sendBroadcast(to(app, FLYME_MESSAGE).putExtra(a_2.METHOD, "message").putExtra("content", content));
                break;
            default:
                return false;
        }
        return true;
    }

    private static Bundle dataBundle(String json) {
        Bundle data = new Bundle();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                data.putString(key, object.optString(key));
            }
        } catch (JSONException e) {
            data.putString("content", json);
        }
        return data;
    }
}
