// Stand-in for the Facebook SDK entry: sends nothing.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    /**
     * Does nothing here; the Facebook SDK sets itself up from the app's settings.
     */
    public static void sdkInitialize(Context context) {
    }
}
