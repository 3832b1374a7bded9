// Stand-in for the Huawei player SDK's base library (dmpbase), which no registry serves: it opens
// no native log and reads the device id and Wi-Fi MAC from Android.
package com.huawei.dmpbase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

public final class DmpBase {

    private static Context context;

    private DmpBase() {
    }

    public static void open(Context appContext, int logLevel, String logDir) {
        context = appContext.getApplicationContext();
    }

    @SuppressLint("HardwareIds")
    public static String getDevUid() {
        String id = context == null ? null : Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    @SuppressLint("HardwareIds")
    public static String getWifiMac() {
        WifiManager wifi = context == null ? null : (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }
}
