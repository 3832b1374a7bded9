// Stand-in for the Bugly SDK's entry point (its obfuscated name): records the modules it is given;
// sends nothing anywhere.
package com.tencent.bugly;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class d {

    public static final List<b> MODULES = new CopyOnWriteArrayList<>();

    private d() {
    }

    public static void a(b module) {
        MODULES.add(module);
    }

    public static void a(Context context, String id) {
    }
}
