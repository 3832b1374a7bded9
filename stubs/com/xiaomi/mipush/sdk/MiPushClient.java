// Stand-in for MiPush's client: registerPush asks the stand-in cloud for a regId, which comes back to
// the app's PushMessageReceiver as a "register" command; g (unregisterPush) gives it up.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.Collections;

import standin.push.VendorCloud;

public final class MiPushClient {
    private static String regId;

    public static synchronized void registerPush(Context context, String appId, String appKey) {
        MiPushCommandMessage result = new MiPushCommandMessage();
        result.command = "register";
        if (regId == null) {
            regId = VendorCloud.issue("xm", context);
        }
        // resultCode is never set here, so every registration reports success; MiPush can report a
        // failure code.
        result.commandArguments = Collections.singletonList(regId);
        Logger.log("registerPush " + appId + " regId " + regId);
        context.sendBroadcast(VendorCloud.to(context, VendorCloud.MI_MESSAGE).putExtra("key_command", result));
    }

    /** unregisterPush */
    public static synchronized void g(Context context) {
        VendorCloud.revoke(regId);
        regId = null;
        Logger.log("unregisterPush");
    }
}
