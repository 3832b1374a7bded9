// Stand-in for Play services' availability check under its obfuscated name `e`
// (GoogleApiAvailability), which no registry serves.
package com.google.android.gms.common;

import android.content.Context;

public final class e extends GoogleApiAvailability {

    public static e a() {
        return (e) getInstance();
    }

    public int a(Context context) {
        return isGooglePlayServicesAvailable(context);
    }
}
