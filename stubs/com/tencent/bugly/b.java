// Stand-in for the Bugly SDK's crash-report module (its obfuscated name).
package com.tencent.bugly;

public final class b {

    private static final b MODULE = new b();

    private b() {
    }

    public static b a() {
        return MODULE;
    }
}
