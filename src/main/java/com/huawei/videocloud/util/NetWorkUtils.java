/*
 * Classifies the device's active network connection as Wi-Fi, cellular on a listed operator, or
 * other. Connectivity comes from ConnectivityManager. For a non-Wi-Fi network, the SIM's MCC+MNC
 * from TelephonyManager is matched against a code set that quertyMM rebuilds from a fixed string
 * on each call.
 */
package com.huawei.videocloud.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.huawei.videocloud.framework.utils.MathUtils;
import com.elrotec.framework.plugable.Logger;

import java.util.HashSet;
import java.util.Set;

/**
 * <网络类型>
 */
public class NetWorkUtils {

    private final static String TAG = "NetWorkUtils";

    /**
     * Volatile so that a thread reading a non-null instance outside the lock sees it fully
     * constructed.
     */
    private static volatile NetWorkUtils instance = null;

    /**
     * Type codes kept as strings: getCurrentNetType turns them into ints, queryNetType returns
     * them unchanged.
     */
    private final static String NET_TYPE_WLAN = "1";
    private final static String NET_TYPE_CELLULAR = "2";
    private final static String NET_TYPE_OTHER = "3";


    /**
     * Double-checked locking: the outer check avoids locking once created, and the inner check
     * stops two threads that both saw null from each creating an instance.
     */
    public static NetWorkUtils getInstance() {
        if (instance == null) {
            synchronized (NetWorkUtils.class) {
                if (instance == null) {
                    instance = new NetWorkUtils();
                }
            }
        }
        return instance;
    }


    /**
     * 查询当前是否已联网
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (manager != null) {
            NetworkInfo info = manager.getActiveNetworkInfo();
            // Returns false when the service is missing, there is no active network, or it is not
            // fully connected.
            if (info != null && info.isConnected()) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * Builds the set of MCC+MNC codes that count as cellular networks.
     */
    private static Set<String> quertyMM() {
        Set<String> mobileMNNCs = new HashSet<String>();
        String mccmnc ="460:00,02;460:03,00;466:01,01";
        if (!TextUtils.isEmpty(mccmnc)) {
            Logger.i(TAG, "mccmnc:" + mccmnc);
            String[] mccmncs = mccmnc.split(";");
            for (int i = 0; i < mccmncs.length; i++) {
                // An index above zero requires a non-empty MCC before the colon, so entries like
                // ":01" are skipped.
                if (mccmncs[i].indexOf(":") > 0) {
                    String[] temp = mccmncs[i].split(":");
                    if (temp.length > 1) {
                        // Only the first two MNCs per entry are used; "460:00,02" gives "46000"
                        // and "46002", and a single MNC gives one code.
                        String[] mnc = temp[1].split(",");
                        mobileMNNCs.add(temp[0] + mnc[0]);
                        if (mnc.length > 1) {
                            mobileMNNCs.add(temp[0] + mnc[1]);
                        }
                    }
                }
            }
        }

        return mobileMNNCs;
    }

    public static int getCurrentNetType(Context context) {
        // Stays -1 when no network is active.
        int type = -1;

        ConnectivityManager cm = (ConnectivityManager) context
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        if (ni == null){
            // no active network: type stays -1
        }
        else if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
            Logger.d(TAG, "->getCurrentNetType:" + NET_TYPE_WLAN);
            type = MathUtils.parseInt(NET_TYPE_WLAN, -1);

        }  else {
            // The SIM operator string is compared directly with the concatenated codes, so any
            // non-Wi-Fi network whose SIM code is not listed falls into the other category.
            String mccmnc = telephonyManager.getSimOperator();
            if (quertyMM().contains(mccmnc)) {
                Logger.d(TAG, "getCurrentNetType: "+NET_TYPE_CELLULAR);
                type = MathUtils.parseInt(NET_TYPE_CELLULAR, -1);
            } else {
                Logger.d(TAG, "getCurrentNetType: "+NET_TYPE_OTHER);
                type = MathUtils.parseInt(NET_TYPE_OTHER, -1);
            }
        }

        return type;
    }


    /**
     * Same classification as getCurrentNetType but as a string, and ni must be non-null since it
     * is dereferenced first.
     */
    private String queryNetType(NetworkInfo ni, TelephonyManager telephonyManager) {
        String type;
        if (ni.getType() == ConnectivityManager.TYPE_WIFI)
            type =NET_TYPE_WLAN;
        else {
            String mccmnc = telephonyManager.getSimOperator();
            Logger.d(TAG,"the current phone mccmnc is:" + mccmnc);
            if (quertyMM().contains(mccmnc)) {
                type = NET_TYPE_CELLULAR;
            } else {
                type = NET_TYPE_OTHER;
            }
        }
       Logger.i(TAG,"queryNetType: " + type);
        return type;
    }
}
