// Stand-in for Play services' availability check, which no registry serves as a plain jar. The
// Cast stand-in device is always at hand, so the services count as available.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new e();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        // Always SUCCESS here, whatever the device holds; Play services checks the installed
        // services.
        return ConnectionResult.SUCCESS;
    }
}
