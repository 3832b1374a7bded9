/*
 * Registers this device with the push backend for one push channel, on a background thread.
 * doInBackground gets the push token from PushInfoHolder and builds a registration payload from
 * the app id, the token, the app version code and the subclass's channel name. It sends the
 * payload through DeviceBindTask and logs the returned appDeviceKey. onPostExecute then passes the
 * key, or null on failure, to client and tokenListener on the main thread. Subclasses supply only
 * the task name for logs and the channel name.
 */
package com.huawei.lark.push.common.client.task;

import android.content.Context;
import android.os.AsyncTask;

import com.huawei.lark.push.common.client.PushClient;
import com.huawei.lark.push.common.client.PushInfoHolder;
import com.huawei.lark.push.common.client.TokenListener;
import com.huawei.lark.push.common.log.PrefixedLogger;
import com.huawei.lark.push.common.payload.json.DeviceRegistrationPayload;
import com.huawei.lark.push.common.task.DeviceBindTask;
import com.huawei.lark.push.logging.DeviceUtils;

/**
 * 向推送后台注册本设备与推送渠道的token，结果为后台返回的appDeviceKey（失败时为null），
 * 交给client和tokenListener
 */
public abstract class BindTask extends AsyncTask<Void, Void, String> {
    public PushClient client;

    public TokenListener tokenListener;

    protected final Context context;

    public BindTask(Context context) {
        // Keeps the application context instead of the one passed in, so a task that outlives an
        // activity does not hold on to that activity.
        this.context = context.getApplicationContext();
    }

    protected abstract String getTaskName();

    /**
     * @return 渠道简称：fcm、hw、mz、xm、mqtt
     */
    protected abstract String getPushChannel();

    @Override
    protected String doInBackground(Void... params) {
        PushInfoHolder info = PushInfoHolder.getInstance();
        String token = info.awaitPushToken();
        DeviceRegistrationPayload payload = new DeviceRegistrationPayload(info.getAppId(), token,
                DeviceUtils.getAppVersionCode(context), getPushChannel());
        String appDeviceKey = new DeviceBindTask().execute(payload, info.getRuntimeEnv());
        PrefixedLogger.PrefixedLoggerHolder.instance.debug(getTaskName(), "appDeviceKey " + appDeviceKey);
        return appDeviceKey;
    }

    @Override
    protected void onPostExecute(String appDeviceKey) {
        // Both receivers are optional public fields that must be set before execute; each is
        // called only if non-null, client first.
        if (client != null) {
            client.onTokenReceived(appDeviceKey);
        }
        if (tokenListener != null) {
            tokenListener.onTokenReceived(appDeviceKey);
        }
    }
}
