// Stand-in for the Bugly crash-report SDK (its obfuscated name): the application context it is
// handed. Reports nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public final class a {

    public static Context a;

    private a() {
    }
}
