// Stand-in for Fabric (obfuscated name "c"): a(context, kits) keeps the kits started.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class c {

    public static final List<Kit> KITS = new CopyOnWriteArrayList<>();

    private c() {
    }

    public static void a(Context context, Kit... kits) {
        // Only stores the kits; Fabric.with initializes them.
        KITS.addAll(Arrays.asList(kits));
    }
}
