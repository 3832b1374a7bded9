/*
 * Base client for the "hw" channel that drives the HuaweiApiClient through HWPushConnectManager,
 * passing itself as both the connection listener and the failure listener. onConnected asks for a
 * token, onConnectionSuspended reconnects, and onConnectionFailed reports false and stores an
 * empty token. The token itself is stored by HWPushMessageReceiver.onToken.
 */
package com.huawei.lark.push.hw;

import android.content.Context;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.lark.push.common.client.Callback;
import com.huawei.lark.push.common.client.PushClient;
import com.huawei.lark.push.common.client.PushTokenHolder;
import com.huawei.lark.push.common.client.task.BindTask;

import java.util.Map;

public abstract class AbstractHWPushManager extends PushClient implements HuaweiApiClient.ConnectionCallbacks,
        HuaweiApiClient.OnConnectionFailedListener {

    /**
     * 连接服务
     */
    protected HWPushConnectManager connectManager;

    public AbstractHWPushManager(Context context) {
        super(context);
    }

    @Override
    public void setRegisterCallback(Callback<Boolean> callback) {
        super.setRegisterCallback(callback);
        logger.debug("HWPushManager", "华为推送SDK的版本是： 2.5.2.300");
        logger.debug("HWPushManager", "华为推送的版本信息    2018-07-02T08:13Z   1.0.12");

        // The manager is created on the first registration only, so repeated calls reuse one
        // client. connect skips its call while the client is connected or connecting.
        if (connectManager == null) {
            connectManager = new HWPushConnectManager(context, this, this);
        }
        connectManager.connect();
    }

    @Override
    public void unbindDevice(Callback<Map<String, String>> callback) {
        if (connectManager != null) {
            // connectManager stays null until setRegisterCallback has run; in that case only the
            // base unbind runs.
            connectManager.huaweiApiClient.disconnect();
        }
        super.unbindDevice(callback);
    }

    @Override
    public void onConnected() {
        logger.debug(tag, "HuaweiApiClient 连接成功");
        connectManager.register();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        logger.warn(tag, "HuaweiApiClient 连接断开,进行重连");
        connectManager.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        int result = connectionResult.getErrorCode();
        if (HuaweiApiAvailability.getInstance().isUserResolvableError(result)) {
            logger.warn(tag, "交由用户处理的error  " + result);
        } else {
            logger.warn(tag, "这是用户不能处理的error  " + result);
        }
        // Both resolvable and unresolvable errors report false and record an empty token; the
        // check above changes only the log text.
        notifyCallback(false);
        PushTokenHolder.getInstance().setHwPushToken("");
    }

    @Override
    public final Class<? extends BindTask> getClientClass() {
        return HWDeviceBindTask.class;
    }
}
