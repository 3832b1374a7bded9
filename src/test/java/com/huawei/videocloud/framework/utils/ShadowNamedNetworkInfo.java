/*
 * Robolectric shadow of NetworkInfo that returns type and subtype names from the platform's own
 * name tables instead of null.
 */
package com.huawei.videocloud.framework.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The test host's networks carry the type and subtype names Android gives them ("MOBILE" with
 * "EDGE", "WIFI"), which Robolectric's own leave null; robolectric.properties registers it.
 */
@Implements(NetworkInfo.class)
public class ShadowNamedNetworkInfo extends ShadowNetworkInfo {
    @Implementation
    protected String getTypeName() {
        // Looks the name up by the numeric type, so the Wi-Fi type gives "WIFI".
        return ConnectivityManager.getNetworkTypeName(getType());
    }

    @Implementation
    protected String getSubtypeName() {
        // The subtype is looked up among the telephony names, so a mobile network with subtype
        // EDGE gives "EDGE".
        return TelephonyManager.getNetworkTypeName(getSubtype());
    }
}
