// Stand-in for Firebase Instance ID (the old API): getToken() gives this app's FCM token. As with the
// real SDK, there is none without Google Play services (package com.google.android.gms); the first
// token is issued by the stand-in cloud and handed to the app's INSTANCE_ID_EVENT service.
package com.google.firebase.iid;

import android.content.Context;
import android.content.pm.PackageManager;

import standin.push.VendorCloud;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    private String token;

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public synchronized String getToken() {
        Context app = VendorCloud.application();
        if (token == null && hasPlayServices(app)) {
            token = VendorCloud.issue("fcm", app);
            app.startService(VendorCloud.to(app, VendorCloud.FCM_TOKEN));
        }
        return token;
    }

    private static boolean hasPlayServices(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
