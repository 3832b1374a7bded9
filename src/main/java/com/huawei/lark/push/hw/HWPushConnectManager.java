/*
 * Owns one HuaweiApiClient, built with the push API and the caller's connection and failure
 * listeners, and wraps the two calls the push managers make on it. connect starts a connection
 * only when none is active or pending. register requests a token once the client is connected.
 */
package com.huawei.lark.push.hw;

import android.content.Context;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;
import com.huawei.lark.push.common.log.Logger2;
import com.huawei.lark.push.common.log.PrefixedLogger;

final class HWPushConnectManager {

    String TAG = "HWPushConnectManager";

    Logger2 larkPushLog = PrefixedLogger.Holder.INSTANCE;

    /**
     * Package-visible so the push managers can disconnect the client directly when unbinding.
     */
    final HuaweiApiClient huaweiApiClient;

    HWPushConnectManager(Context context, HuaweiApiClient.ConnectionCallbacks connectionCallbacks,
            HuaweiApiClient.OnConnectionFailedListener connectionFailedListener) {
        huaweiApiClient = new HuaweiApiClient.Builder(context)
                .addApi(HuaweiPush.PUSH_API)
                .addConnectionCallbacks(connectionCallbacks)
                .addOnConnectionFailedListener(connectionFailedListener)
                .build();
    }

    final void connect() {
        if (!huaweiApiClient.isConnected() && !huaweiApiClient.isConnecting()) {
            larkPushLog.debug(TAG, "开始连接");
            huaweiApiClient.connect();
        } else {
            larkPushLog.debug(TAG, "正在连接  所以不再连接了");
        }
    }

    final void register() {
        // 调用Push Kit执行获取token操作
        HuaweiPush.HuaweiPushApi.getToken(huaweiApiClient).setResultCallback(new ResultCallback<TokenResult>() {
            @Override
            public void onResult(TokenResult tokenResult) {
                larkPushLog.debug(TAG, "接口调用成功  " +
                        tokenResult.getStatus().getStatusCode());
            }
        });
    }
}
