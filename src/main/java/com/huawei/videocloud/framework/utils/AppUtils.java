/*
 * Collects device and app identity for the rest of the framework: Wi-Fi and wlan0 MAC addresses
 * with the colons removed, the first non-loopback IP address of a chosen family, the telephony
 * device id, the build model and OS release, and the package's version name and code. Every method
 * that needs a Context, except getMacAddress(Context), takes it from
 * EnvironmentEx.getApplicationContext(), so these only return real values once that context
 * exists; until then they log and fall back to defaults. getUA joins the build fields and
 * getVersion into one user-agent string. Most methods catch failures and return a default (empty
 * string, null, 0.0.0 or 0) instead of throwing.
 */
package com.huawei.videocloud.framework.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.huawei.videocloud.framework.utils.system.EnvironmentEx;
import com.elrotec.framework.plugable.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;

import org.apache.http.conn.util.InetAddressUtils;

public class AppUtils {
    private static final String TAG = "AppUtil";

    /**
     * get wifi mac address without colons, retrying up to 5 times
     */
    public static String getMacAddress(Context context) {
        String macAddr = null;
        int retryTimes = 0;
        // retryTimes++ < 5 is only evaluated while macAddr is still empty, so the WifiManager is
        // queried at most five times, back to back with no pause in between; a null WifiInfo keeps
        // the previous value.
        while (TextUtils.isEmpty(macAddr) && retryTimes++ < 5) {
            WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            macAddr = wifiInfo != null ? wifiInfo.getMacAddress() : macAddr;

        }
        // If every attempt failed, macAddr is still null and is returned as is; otherwise the
        // colons are stripped, e.g. aa:bb:cc:dd:ee:ff becomes aabbccddeeff.
        if (!TextUtils.isEmpty(macAddr)) {
            macAddr = macAddr.replaceAll(":", "");
        }
        return macAddr;
    }

    /**
     * get IP address. contain ipv6
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // A null enumeration means no interfaces could be listed, and the method returns the
            // same empty string it uses for "no match".
            if (interfaces == null) {
                return "";
            }
            while (interfaces.hasMoreElements()) {
                NetworkInterface interf = interfaces.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = interf.getInetAddresses();enumIpAddr
                        .hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        // Uppercasing with a fixed locale makes IPv6 hex digits uppercase whatever
                        // the device locale is; IPv4 dotted decimal is not affected.
                        String sAddr = inetAddress.getHostAddress().toUpperCase(Locale.ENGLISH);
                        boolean isIPv4 = InetAddressUtils.isIPv4Address(sAddr);
                        // The first non-loopback address of the requested family wins, in the
                        // order the platform enumerates interfaces and addresses; addresses of the
                        // other family are skipped.
                        if (useIPv4) {
                            if (isIPv4) {
                                return sAddr;
                            }
                        } else {
                            if (!isIPv4) {
                                // IPv6 link-local addresses carry a scope suffix after '%', which
                                // is cut off, e.g. FE80::1%WLAN0 becomes FE80::1.
                                int delim = sAddr.indexOf('%');
                                return delim < 0 ? sAddr : sAddr.substring(0, delim);
                            }
                        }
                    }
                }
            }
        } catch (SocketException e) {
            Logger.e(TAG, "getIPAddress failed, exception:" + e.getMessage());
        }
        // Reached when no address matched or when listing the interfaces threw.
        return "";
    }

    /**
     * get the wlan0 mac address without colons from the network interfaces
     */
    public static String getMacAddress() {
        String macAddress = null;
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            byte[] mac = null;
            // A null enumeration makes hasMoreElements throw; the broad catch below turns that,
            // like any other failure, into a logged null result.
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface ni = networkInterfaces.nextElement();
                mac = ni.getHardwareAddress();
                if (mac != null && mac.length != 0) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        // For a byte argument %02X prints the unsigned value, so -1 yields FF, and
                        // each byte adds exactly three characters including the separator.
                        sb.append(String.format("%02X:", b));
                    }

                    // Drops the trailing colon left by the loop.
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    String macAddr = sb.toString();
                    // Every interface with a hardware address is formatted, but only the one named
                    // wlan0 is kept; if no interface has that name the method returns null.
                    if (ni.getName().equals("wlan0") && !TextUtils.isEmpty(macAddr)) {
                        macAddress = macAddr.replaceAll(":", "");
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "getMacAddress, exception: " + e);
        }
        return macAddress;
    }

    /**
     * get device id.
     */
    public static String getDeviceId() {
        String deviceId = null;
        Context context = EnvironmentEx.getApplicationContext();
        // Without an application context no telephony lookup is attempted.
        if (context == null) {
            Logger.w(TAG, "getDeviceId, context is null. ");
            deviceId = "";
        } else {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Any exception from the lookup is logged and leaves deviceId null, which the
                // check below turns into an empty string, so callers never receive null.
                deviceId = tm.getDeviceId();
            } catch (Exception e) {
                Logger.e(TAG, "getDeviceId, exception: " + e);
            }
            if (null == deviceId) {
                deviceId = "";
            }
        }
        return deviceId;
    }

    /**
     * get device model
     */
    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    /**
     * get OS version of device
     */
    public static String getDeviceOSVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * get user agent
     */
    public static String getUA() {
        String ua = null;
        try {
            // Produces Android;<SDK_INT>;<version name>;<BRAND>-<MODEL>, e.g.
            // Android;28;1.2.3;Brand-Model; getVersion supplies 0.0.0 when the package info is
            // unavailable.
            ua = "Android" + ";" + android.os.Build.VERSION.SDK_INT + ";" + getVersion() + ";"
                    + android.os.Build.BRAND + "-" + android.os.Build.MODEL;
        } catch (Exception e) {
            Logger.e(TAG, "getUA faile: " + e.getMessage());
        }
        // Never returns null: a failure while building the string yields an empty string.
        return ua == null ? "" : ua;
    }

    /**
     * Returns the installed package's versionName, or 0.0.0 when there is no application context
     * or the package lookup fails.
     */
    public static String getVersion() {
        String versionName = "0.0.0";
        Context context = EnvironmentEx.getApplicationContext();
        if (context == null) {
            Logger.w(TAG, "getVersion, context is null. ");
        } else {
            try {
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                Logger.e(TAG, "getVersion failed.", e);
            }
        }
        return versionName;
    }

    /**
     * Same package lookup as getVersion, but reads versionCode and falls back to 0.
     */
    public static int getVersionCode() {
        int versionCode = 0;
        Context context = EnvironmentEx.getApplicationContext();
        if (context == null) {
            Logger.w(TAG, "getVersionCode, context is null. ");
        } else {
            try {
                versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                Logger.e(TAG, "getVersionCode failed.", e);
            }
        }
        return versionCode;
    }

    /**
     * Same lookup as getVersion, but the fallback after a failed lookup is an empty string rather
     * than 0.0.0.
     */
    public static String getVersionName() {
        Context context = EnvironmentEx.getApplicationContext();
        PackageManager packageManager = context.getPackageManager();
        String versionName = "";
        try {
            versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(TAG, "getVersionName failed: " + e.getMessage());
        }
        return versionName;
    }

    /**
     * Reads the ro.build.version.emui system property by reflection on
     * android.os.SystemProperties, which is not part of the public SDK; an empty string is
     * returned when any of the four caught reflective failures occurs.
     */
    public static String getEmuiVersion() {
        String classname = "android.os.SystemProperties";
        String emuiVersion = "";
        try {
            final Class<?> systemProperties = Class.forName(classname);
            final Method get = systemProperties.getDeclaredMethod("get", String.class);
            // get is static, so invoke ignores the receiver; the class object is only a
            // placeholder argument.
            emuiVersion = (String) get.invoke(systemProperties, "ro.build.version.emui");
        } catch (ClassNotFoundException e) {
            Logger.e(TAG, "getEmuiVersion failed:" + e.getMessage());
        } catch (NoSuchMethodException e) {
            Logger.e(TAG, "getEmuiVersion failed:" + e.getMessage());
        } catch (InvocationTargetException e) {
            Logger.e(TAG, "getEmuiVersion failed:" + e.getMessage());
        } catch (IllegalAccessException e) {
            Logger.e(TAG, "getEmuiVersion failed:" + e.getMessage());
        }
        return emuiVersion;
    }
}
