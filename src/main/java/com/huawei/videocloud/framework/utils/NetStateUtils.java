/*
 * Classifies the device's active network connection, either as an int code (none, mobile, Wi-Fi),
 * as booleans built on that code, or as a text label such as "WIFI", "2G", "3G" or "4G" taken from
 * the network's type and subtype names. Each call asks ConnectivityManager afresh, and nothing is
 * cached between calls. The Wi-Fi boolean is also gated by a config-center flag read through
 * ConfigCenterWrapper.
 */
package com.huawei.videocloud.framework.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;
import com.elrotec.framework.plugable.Logger;

import java.util.Locale;

public final class NetStateUtils {
    private static final String TAG = "StaticClass";
    /**
     * Return codes of getNetWorkState; NETWORK_NONE also covers connected networks that are
     * neither Wi-Fi nor mobile, such as Ethernet.
     */
    public static final int NETWORK_NONE = -1;
    public static final int NETWORK_MOBILE = 0;
    public static final int NETWORK_WIFI = 1;

    /**
     * Starts from NETWORK_NONE and overwrites it only when the active network is connected and its
     * type is exactly TYPE_WIFI or TYPE_MOBILE. A missing active network, one that is not yet
     * connected, and any other transport all return -1. The given context is used directly, and
     * the manager returned by getSystemService is not null-checked.
     */
    public static int getNetWorkState(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        int stateCode = NETWORK_NONE;
        if (networkInfo != null) {
            if (networkInfo.isConnected()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    stateCode = NETWORK_WIFI;
                    Logger.d(TAG, "isConnected in getNetWorkState TYPE_WIFI");
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    stateCode = NETWORK_MOBILE;
                    Logger.d(TAG, "isConnected in getNetWorkState TYPE_MOBILE");
                }
            } else {
                Logger.d(TAG, "isConnected in getNetWorkState NONE");
            }
        } else {
            Logger.d(TAG, "isConnected in getNetWorkState NONE");
        }
        return stateCode;
    }

    public static boolean isMobileConnect(Context context) {
        boolean isMobile = getNetWorkState(context) == NETWORK_MOBILE;
        return isMobile;
    }

    /**
     * True only when the config flag from isOpenWifi is "1" and the active connection is Wi-Fi, so
     * with the flag off this returns false even on Wi-Fi. The state is queried once for the log
     * and again for the result, so the two can differ if the network changes between the calls.
     */
    public static boolean isWifiConnect(Context context) {
        Logger.d(TAG, "isConnected in isWifiConnect" + ( getNetWorkState(context) == NETWORK_WIFI));
        return isOpenWifi() && getNetWorkState(context) == NETWORK_WIFI;
    }

    public static boolean isOpenWifi(){
        // Putting the constant first makes a missing config entry (null) yield false rather than
        // throw; the cast expects the stored value to be a String.
        boolean wifiState = "1".equals((String) ConfigCenterWrapper.getInstance().get("cfg_top_block_wifi_access"));
        Logger.d(TAG, "show wifiState flag:" + wifiState);
        return wifiState;
    }

    /**
     * Tolerates a null manager and counts any connected transport, so this can return true while
     * getNetWorkState returns NETWORK_NONE.
     */
    public static boolean isNetworkConn(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conn != null ? conn.getActiveNetworkInfo() : null;
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Maps the active network to a label by comparing type names case-insensitively: "wifi" gives
     * WIFI, "mobile" is split further by subtype name, and anything else, including no connection,
     * gives Unknown. Example: a mobile network with subtype name "HSPA+" matches HSPA_PLUS and
     * returns 4G, while "HSPA" returns 3G.
     */
    public static String getAccessType(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return NetworkConstants.TYPE_UNKNOWN;
        }
        String type = networkInfo.getTypeName();
        if (type.equalsIgnoreCase(NetworkConstants.WIFI)) {
            return NetworkConstants.TYPE_WIFI;
        } else if (type.equalsIgnoreCase(NetworkConstants.MOBILE)) {
            String tempType = networkInfo.getSubtypeName();
            if (tempType.equalsIgnoreCase(NetworkConstants.GSM) || tempType.equalsIgnoreCase(NetworkConstants.GPRS) || tempType.equalsIgnoreCase(NetworkConstants.EDGE)) {
                return NetworkConstants.TYPE_2G;
            } else if (tempType.toLowerCase(Locale.US).startsWith(NetworkConstants.CDMA) || tempType.toLowerCase(Locale.US).equals(NetworkConstants.UMTS)) {
                return NetworkConstants.TYPE_3G;
            } else if (tempType.equalsIgnoreCase(NetworkConstants.ONEXRTT) || tempType.equalsIgnoreCase(NetworkConstants.EHRPD) || tempType.equalsIgnoreCase(NetworkConstants.HSUPA) || tempType.equalsIgnoreCase(NetworkConstants.HSDPA) || tempType.equalsIgnoreCase(NetworkConstants.HSPA)) {
                return NetworkConstants.TYPE_3G;
            } else if (tempType.equalsIgnoreCase(NetworkConstants.LTE) || tempType.equalsIgnoreCase(NetworkConstants.UMB) || tempType.equalsIgnoreCase(NetworkConstants.HSPA_PLUS)) {
                return NetworkConstants.TYPE_4G;
            } else {
                return NetworkConstants.TYPE_UNKNOWN;
            }
        } else {
            return NetworkConstants.TYPE_UNKNOWN;
        }
    }

    /**
     * The type and subtype names here are lower-case and matched ignoring case; the TYPE_* values
     * are the labels that getAccessType returns.
     */
    private static class NetworkConstants {
        public static final String MOBILE = "mobile";

        public static final String WIFI = "wifi";

        public static final String TYPE_WIFI = "WIFI";

        public static final String TYPE_4G = "4G";
        public static final String LTE = "lte";
        public static final String UMB = "umb";
        public static final String HSPA_PLUS = "hspa+";

        public static final String TYPE_3G = "3G";
        public static final String CDMA = "cdma";
        public static final String UMTS = "umts";
        public static final String ONEXRTT = "1xrtt";
        public static final String EHRPD = "ehrpd";
        public static final String HSUPA = "hsupa";
        public static final String HSDPA = "hsdpa";
        public static final String HSPA = "hspa";

        public static final String TYPE_2G = "2G";
        public static final String GSM = "gsm";
        public static final String GPRS = "gprs";
        public static final String EDGE = "edge";

        public static final String TYPE_UNKNOWN = "Unknown";
    }
}
