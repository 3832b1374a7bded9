/*
 * Logs the device's connectivity each time the receiver fires, always at warning level, and
 * changes no state. Below API 21 it reports Wi-Fi and mobile status through the legacy per-type
 * lookup. From API 21 on it lists every network from getAllNetworks with its type name and
 * connected flag.
 */
package com.huawei.lark.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.huawei.lark.push.common.log.Logger2;
import com.huawei.lark.push.common.log.PrefixedLogger;

/**
 *
 * 监听网络变化的Receiver
 */

public final class NetworkChangeReceiver extends BroadcastReceiver
{
    String logTag = "NetWorkChangeReceiver";

    Logger2 logger = PrefixedLogger.Holder.INSTANCE;
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        ConnectivityManager connectivityMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // True when running below API 21 (LOLLIPOP), where getAllNetworks is unavailable and only
        // the per-type getNetworkInfo lookup exists.
        boolean android5 = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;

        if (android5)
        {
            NetworkInfo wifiInfo = connectivityMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = connectivityMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // A device without a mobile radio yields null here, which counts as disconnected.
            boolean mobileConnected = mobileInfo != null && mobileInfo.isConnected();

            String changedMsg;
            // Four messages cover the combinations of the two flags; for example, Wi-Fi up and
            // mobile down selects the second one.
            if (wifiInfo.isConnected() && mobileConnected)
            {
                changedMsg = "WIFI已连接,移动数据已连接";

            }
            else if (wifiInfo.isConnected() && !mobileConnected)
            {
                changedMsg = "WIFI已连接,移动数据已断开";

            }
            else if (!wifiInfo.isConnected() && mobileConnected)
            {
                changedMsg = "WIFI已断开,移动数据已连接";
            }
            else
            {
                changedMsg = "WIFI已断开,移动数据已断开";
            }
            logger.warn(logTag, changedMsg);
        }
        else
        {
            Network[] networks = connectivityMgr.getAllNetworks();
            if (networks != null)
            {
                StringBuilder msg = new StringBuilder();
                for (Network network : networks)
                {
                    NetworkInfo networkInfo = connectivityMgr.getNetworkInfo(network);
                    if (networkInfo != null)
                    {
                        // Entries are appended with no separator, so two networks produce one
                        // run-on line such as "WIFI connect is trueMOBILE connect is false".
                        msg.append(networkInfo.getTypeName() + " connect is " + networkInfo.isConnected());
                    }
                }
                logger.warn(logTag, msg.toString());
            }

        }

    }
}
