/*
 * Runs the MQTT push channel as a PushClient. Registering a callback installs a receiver for login
 * broadcasts and records the device id; a non-empty token then starts the push client, and the
 * broadcast login result becomes the final callback. Log level and console flag are stored
 * whenever they are set but are sent to the client only once logged in, so settings chosen before
 * login are applied in notifyCallback after a successful login. On a failed login the manager
 * unbinds itself and clears the MQTT token in PushTokenHolder.
 */
package com.huawei.lark.push.mqtt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.huawei.lark.push.common.PushReporter;
import com.huawei.lark.push.common.client.Callback;
import com.huawei.lark.push.common.client.PushClient;
import com.huawei.lark.push.common.client.PushTokenHolder;
import com.huawei.lark.push.common.client.task.BindTask;
import com.huawei.lark.push.logging.DeviceUtils;
import com.huawei.lark.push.logging.LogLevel;
import com.huawei.lark.push.mqtt.service.core.impl.MQttPushService;

import java.util.Map;

/**
 * mqtt的抽象类.
 */
public abstract class AbstractMqttPushManager extends PushClient {

    /**
     * Registered in setRegisterCallback and unregistered in the subclasses' unbindDevice; one
     * instance exists per manager, so every registration reuses the same receiver.
     */
    protected LoginResultReceiver loginReceiver = new LoginResultReceiver();

    protected MqttPushClientWrapper pushClient;

    /**
     * Set only by onLoginResult; it gates every applyLogSettings call, so nothing is sent to the
     * client before a successful login.
     */
    private boolean loggedIn;

    /**
     * Defaults to VERBOSE with console output off until setLogLevel is called.
     */
    private LogLevel logLevel = LogLevel.VERBOSE;

    private boolean consoleLogEnabled;

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    private AbstractMqttPushManager(Context context, MqttPushClientWrapper client) {
        super(context);
        // The constructor also makes a static, process-wide assignment of the MQTT service class
        // name, which every instance repeats with the same value.
        pushClient = client;
        // 指定MQTT推送服务的类名
        com.huawei.lark.push.mqtt.servicelookup.mcloud.McloudPushServiceProvider.serviceClassName = MQttPushService.class.getName();
    }

    public AbstractMqttPushManager(Context context) {
        this(context, new MqttPushClientWrapper());
    }

    @Override
    public final String changeLogFile() {
        // 通知修改log文件
        context.sendBroadcast(new Intent("com.huawei.lark.push.change.log.file"));
        return super.changeLogFile();
    }

    @Override
    public final void setLogLevel(LogLevel partnerLevel, boolean logPrint) {
        this.logLevel = partnerLevel;
        this.consoleLogEnabled = logPrint;
        if (loggedIn) {
            pushClient.applyLogSettings(partnerLevel, logPrint);
        }
    }

    @Override
    public void setRegisterCallback(Callback<Boolean> callback) {
        super.setRegisterCallback(callback);
        IntentFilter resultIntentFilter = new IntentFilter("com.huawei.lark.mqtt.result");
        context.registerReceiver(loginReceiver, resultIntentFilter);
        // deviceId is static on MqttPushConfig; the same DeviceUtils id later becomes the MQTT
        // push token after a successful login.
        MqttPushConfig.deviceId = DeviceUtils.getDeviceId();
    }

    @Override
    public final void onTokenReceived(String token) {
        // Null and empty tokens both count as missing, and the flag is stored in MqttPushConfig
        // before either branch runs.
        boolean pushTokenReceived = !TextUtils.isEmpty(token);
        MqttPushConfig.pushTokenReceived = pushTokenReceived;
        if (pushTokenReceived) {
            // 启动推送连接,登录结果通过广播返回
            pushClient.startPushClient();
        } else {
            // Without a token the client is not started, so failure is reported here.
            notifyCallback(false);
        }
    }

    @Override
    public final void notifyCallback(final boolean success) {
        // The base callback runs first; log settings follow only when loggedIn is true, which
        // onLoginResult sets before calling this.
        super.notifyCallback(success);

        if (loggedIn) {
            pushClient.applyLogSettings(logLevel, consoleLogEnabled);
        }
    }

    @Override
    public final Class<? extends BindTask> getClientClass() {
        return MqttDeviceBindAsyncTask.class;
    }

    @Override
    public final Map<String, String> extractExtras(Intent intent) {
        // Unchecked cast of a Serializable extra; removing "extra" means a later handlesIntent on
        // the same intent returns false.
        Map<String, String> data = (Map<String, String>) intent.getSerializableExtra("extra");
        intent.removeExtra("extra");
        return data;
    }

    @Override
    public final boolean handlesIntent(Intent intent) {
        final Map<String, String> extra = (Map<String, String>) intent.getSerializableExtra("extra");
        // A map alone is not enough; it must carry a non-empty "lark_push_flag", so
        // {lark_push_flag=1} matches while an empty map does not.
        return extra != null && !TextUtils.isEmpty(extra.get("lark_push_flag"));
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    protected final void onLoginResult(Intent intent) {
        // Only the value 1 counts as success; a missing extra defaults to 0, so a broadcast
        // without "login_result" is a failure.
        boolean success = intent.getIntExtra("login_result", 0) == 1;
        PushReporter.getInstance().notifyCallback(success);
        logger.debug(tag, "\u6536\u5230mqtt\u767b\u5f55\u7684\u7ed3\u679c  " + success);

        // Stored before notifyCallback below, so that call can apply the saved log settings.
        loggedIn = success;

        PushTokenHolder holder = PushTokenHolder.getInstance();
        if (success) {
            holder.setMqttPushToken(DeviceUtils.getDeviceId());
        } else {
            // 登录失败,注销推送
            unbindDevice(null);
            // The unbind just above runs the subclass version, which stops the client and
            // unregisters loginReceiver before the MQTT token is cleared.
            holder.setMqttPushToken(null);
        }

        notifyCallback(success);
    }

    final class LoginResultReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            onLoginResult(intent);
        }
    }
}
