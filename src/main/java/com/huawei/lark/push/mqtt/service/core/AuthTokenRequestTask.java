/*
 * Gets an MQTT auth token on a background thread, then either connects MqttManager with it or
 * broadcasts a failed login result. The token is cached in the shared PushConfig. A cached token
 * that is still valid is reused, and only an absent or expired one causes a new request through
 * HttpsMqttTokenGetter.
 */
package com.huawei.lark.push.mqtt.service.core;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.huawei.lark.push.auth.model.AuthToken;
import com.huawei.lark.push.common.log.Logger2;
import com.huawei.lark.push.common.log.PrefixedLogger;
import com.huawei.lark.push.logging.DeviceUtils;
import com.huawei.lark.push.mqtt.service.connection.MqttManager;
import com.huawei.lark.push.mqtt.service.core.impl.PushConfig;
import com.huawei.lark.push.mqtt.service.token.HttpsMqttTokenGetter;
import com.huawei.lark.push.mqtt.service.token.SessionInfo;

/**
 * 获取mqtt token
 */
public class AuthTokenRequestTask extends AsyncTask {

    private String logTag = "PushAuthTokenRequestTask";
    protected Logger2 logger = PrefixedLogger.PrefixedLoggerHolder.INSTANCE;
    private Context context;
    private PushConfig pushConfig = PushConfig.getInstance();


    @Override
    protected Object doInBackground(Object[] params) {
        return fetchAuthToken();
    }

    @Override
    protected void onPostExecute(Object o) {
        // A null result means no token was obtained, and receivers of com.huawei.lark.mqtt.result
        // get login_result 0.
        AuthToken authToken = (AuthToken) o;
        if (authToken != null) {
            logger.info(logTag, "获取到authToken, 连接 mqtt服务器   ");
            MqttManager.getInstance(context).connect(authToken);
        } else {
            logger.warn(logTag, "获取pushAuthToken 失败");
            Intent intent = new Intent("com.huawei.lark.mqtt.result");
            intent.putExtra("login_result", 0);
            context.sendBroadcast(intent);
        }
    }

    public AuthTokenRequestTask(Context context) {
        this.context = context;
    }

    private AuthToken fetchAuthToken() {
        // Locking on the class makes concurrent tasks take turns. A second task then sees the
        // token the first one stored instead of requesting another.
        synchronized (AuthTokenRequestTask.class) {
            AuthToken token = pushConfig.authToken;
            // An expiry equal to the current time counts as expired: expireTime 5000 at time 5000
            // forces a refresh.
            if (token == null || token.expireTime <= System.currentTimeMillis()) {
                logger.info(logTag, "token无效，获取新的token");
                HttpsMqttTokenGetter obtainer = new HttpsMqttTokenGetter();
                SessionInfo info = new SessionInfo(DeviceUtils.getDeviceId(), pushConfig.serverUrl);
                String clientId = obtainer.clientId = pushConfig.clientId;
                obtainer.sessionInfo = info;
                token = (AuthToken) obtainer.execute(info, clientId);
                // The result is stored even when it is null, so the next task tries again.
                pushConfig.authToken = token;
            } else {
                logger.info(logTag, "token未过期 使用已经存在的token");
            }
            return token;
        }
    }

}
