/*
 * Static wrappers around the object returned by i.a(). a(Context) runs a one-time setup on that
 * object, guarded by its own flag, passing a boolean from the app's debuggable flag and a path
 * under external storage. It then passes the same path again on every call. The other methods
 * forward a false flag or tag and message pairs.
 */
package com.meizu.cloud.a;

import android.content.Context;
import android.os.Environment;

import com.meizu.cloud.pushsdk.a.i;

public final class a {
    public static boolean a = false;

    public static void a(Context context) {
        i instance = i.a();
        // The flag lives on the object from i.a(), so the block runs once for that object however
        // many times this is called.
        if (!instance.a) {
            instance.a = true;
            // debug output only for debuggable builds
            if ((context.getApplicationInfo().flags & 2) != 0) {
                instance.b(true);
            } else {
                instance.b(false);
            }
            instance.a(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/Android/data/pushSdk/" + context.getPackageName());
        }
        // Runs on every call, including the first, so the path is set twice then.
        i.a().a(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/data/pushSdk/" + context.getPackageName());
    }

    public static void a() {
        i.a().a(false);
    }

    /**
     * Note the crossed mapping: a(tag, message) forwards to b, and b below forwards to a.
     */
    public static void a(String tag, String message) {
        i.a().b(tag, message);
    }

    public static void b(String tag, String message) {
        i.a().a(tag, message);
    }

    public static void c(String tag, String message) {
        i.a().c(tag, message);
    }
}
