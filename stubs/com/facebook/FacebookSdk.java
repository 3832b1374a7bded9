// Stand-in for the Facebook SDK entry: records that it was initialised; sends nothing.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    public static volatile boolean initialized;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        initialized = true;
    }
}
