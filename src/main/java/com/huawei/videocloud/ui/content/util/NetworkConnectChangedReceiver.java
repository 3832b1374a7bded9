/*
 * Listens for Wi-Fi network state broadcasts and, when a connection becomes CONNECTED while
 * NetStateUtils reports Wi-Fi open, posts a "net_wifi" EventMessage on the common event bus. A
 * mobile-data connection is only logged, and disconnects trigger nothing.
 */
package com.huawei.videocloud.ui.content.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;

import com.huawei.videocloud.framework.component.eventbus.EventBusFactory;
import com.huawei.videocloud.framework.component.eventbus.data.EventMessage;
import com.huawei.videocloud.framework.utils.NetStateUtils;
import com.elrotec.framework.plugable.Logger;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {
    private static final String TAG = "NetworkConnectChangedReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Other actions delivered to this receiver are ignored.
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {

            Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (null != parcelableExtra) {
                NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                NetworkInfo.State state = networkInfo.getState();
                boolean isConnected = state == NetworkInfo.State.CONNECTED;
                Logger.d(TAG, "isConnected in NETWORK_STATE_CHANGED_ACTION" + isConnected);

                if (isConnected) {

                    // Wi-Fi is checked first, so when both Wi-Fi and mobile report connected only
                    // the Wi-Fi event is posted.
                    if (NetStateUtils.isOpenWifi()) {
                        Logger.i(TAG, "is wifi connect");
                        EventMessage message = new EventMessage("net_wifi");
                        // Subscribers of the common bus receive this message; no event is sent for
                        // mobile or lost connections.
                        EventBusFactory.getInstance().getCommon().getPublisher().post(message);
                    } else if (NetStateUtils.isMobileConnect(context)) {
                        Logger.i(TAG, "is mobile connect");
                    }
                }
            }
        }
    }

}
