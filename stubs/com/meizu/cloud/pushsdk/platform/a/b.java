// Stand-in for Meizu push's platform manager: field b registers and field c unregisters the app;
// each takes appId (a), appKey (b) and package (c), then runs (g). The stand-in cloud issues the push
// id, and the result comes to the app's receiver as a Flyme broadcast.
package com.meizu.cloud.pushsdk.platform.a;

import android.content.Context;
import android.text.TextUtils;

import com.meizu.cloud.pushsdk.a_2;

import standin.push.VendorCloud;

public final class b {
    private static b instance;

    public final Strategy b;
    public final Strategy c;

    private String pushId;

    private b(Context context) {
        b = new Strategy(context, true);
        c = new Strategy(context, false);
    }

    public static synchronized b a(Context context) {
        if (instance == null) {
            instance = new b(context.getApplicationContext());
        }
        return instance;
    }

    public final class Strategy {
        private final Context context;
        private final boolean register;
        private String appId;
        private String appKey;
        private String packageName;

        Strategy(Context context, boolean register) {
            this.context = context;
            this.register = register;
        }

        public void a(String appId) {
            this.appId = appId;
        }

        public void b(String appKey) {
            this.appKey = appKey;
        }

        public void c(String packageName) {
            this.packageName = packageName;
        }

        /** Runs the registration or unregistration; the app must be named by id, key and package. */
        public void g() {
            String code = TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(packageName) ? "110000" : "200";
            synchronized (b.this) {
                if (register && "200".equals(code) && pushId == null) {
                    pushId = VendorCloud.issue("mz", context);
                } else if (!register) {
                    VendorCloud.revoke(pushId);
                    pushId = null;
                }
            }
            context.sendBroadcast(VendorCloud.to(context, VendorCloud.FLYME_MESSAGE)
                    .putExtra(a_2.METHOD, register ? "register" : "unregister").putExtra("code", code)
                    .putExtra("pushId", register ? pushId : null));
        }
    }
}
