// Stand-in for Play services' connection result codes (com.google.android.gms.common), which no
// registry serves as a plain jar.
package com.google.android.gms.common;

public final class ConnectionResult {

    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
