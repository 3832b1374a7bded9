/*
 * The concrete push service. onCreate fills the shared PushConfig and loads registered apps.
 * onStartCommand then handles three optional bundle entries in this order: register_info,
 * log_setting and unregister_info. Registration records a new appId, starts an
 * AuthTokenRequestTask to get a token and connect MQTT, and on TaskExecutor re-dispatches that
 * app's stored messages not yet marked received. Unregistering the last app clears
 * restartOnDestroy and stops the service, so BasePushService kills the process instead of
 * restarting it.
 */
package com.huawei.lark.push.mqtt.service.core.impl;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.huawei.lark.push.common.PushUtils;
import com.huawei.lark.push.common.TaskExecutor;
import com.huawei.lark.push.common.log.PrefixedLogger;
import com.huawei.lark.push.logging.LogLevel;
import com.huawei.lark.push.mqtt.message.MessageEntity;
import com.huawei.lark.push.mqtt.service.core.AppRegisterManager;
import com.huawei.lark.push.mqtt.service.core.AuthTokenRequestTask;
import com.huawei.lark.push.mqtt.service.core.BasePushService;
import com.huawei.lark.push.mqtt.service.db.MessageRepository;
import com.huawei.lark.push.mqtt.service.db.UriMatcherHolder;
import com.huawei.lark.push.mqtt.service.db.columns.MessageColumns;
import com.huawei.lark.push.mqtt.service.message.PushMessageRouter;

import java.util.HashMap;
import java.util.List;

/**
 * 连接MQTT服务进行后台消息的推送
 */
public class MQttPushService extends BasePushService {
    private PushConfig config = PushConfig.getInstance();


    @Override
    public void onCreate() {
        super.onCreate();
        Context applicationContext = getApplicationContext();
        config.appContext = applicationContext.getApplicationContext();
        // clientId is the same runtime environment value the logger gets in
        // BasePushService.onCreate. AuthTokenRequestTask and the unbind task read it from
        // PushConfig.
        config.clientId = PushUtils.getRuntimeEnv(applicationContext);
        // The authority is derived from the package name: com.example.app gives
        // com.example.app.contentprovider.
        config.contentAuthority = applicationContext.getPackageName() + ".contentprovider";
        UriMatcherHolder.registerUris(config.contentAuthority);
        AppRegisterManager.getInstance().init(applicationContext);

    }

    @Override
    public final String getLogTag() {
        return "MQttPushService";
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        logger.debug(logTag, "MQttPushService onStartCommand==");
        // A null intent, or one without extras, skips all three branches.
        Bundle bundle = intent == null ? null : intent.getExtras();
        if (bundle != null) {
            final AppRegisterManager dispatcher = AppRegisterManager.getInstance();
            if (bundle.containsKey("register_info")) {//处理app 注冊信息
                final HashMap<String, String> registerInfo = (HashMap<String, String>) bundle.get("register_info");
                final String appId = registerInfo.get("app_Id");
                String packageName = registerInfo.get("packageName");
                String oldPackageName = dispatcher.getPackageNameForApp(appId);
                logger.debug(logTag, "注册app   " + packageName + "   " + oldPackageName);
                // Only an appId with no package yet is registered, and a known appId keeps its old
                // package. The token request and the message retry below run either way.
                if (TextUtils.isEmpty(oldPackageName)) {
                    dispatcher.register(appId, packageName);
                } else {
                    logger.debug(logTag, "已经注册了，不需要再次注册");
                }
                /*
                 * 重新获取token并连接MQTT服务器
                 */
                new AuthTokenRequestTask(getApplicationContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                //处理完app注册以后，就开始检查需要重试的推送信息
                TaskExecutor.InstanceHolder.getInstance().execute(new Runnable() {
                    @Override
                    public final void run() {
                        MessageRepository messageRepository = MessageRepository.getInstance(getApplicationContext());
                        // Selects this app's rows whose received column is "0", and each one goes
                        // to PushMessageRouter again.
                        String[] selection = new String[]{appId, "0"};
                        Cursor cursor = messageRepository.getResolver().query(messageRepository.getContentUri(), MessageColumns.PROJECTION, "app_id=? and received =?", selection, null);
                        List<MessageEntity> records = messageRepository.readAll(cursor);
                        PushMessageRouter pushMessageRouter = PushMessageRouter.getInstance();
                        for (MessageEntity messageEntity : records) {
                            pushMessageRouter.dispatch(MQttPushService.this.getApplicationContext(), messageEntity);
                        }
                    }
                });
            }
            if (bundle.containsKey("log_setting")) {
                logger.debug(logTag, "设置服务端中日志的相关信息");
                HashMap<String, String> logInfo = (HashMap<String, String>) bundle.get("log_setting");
                String level = logInfo.get("log_level");
                String consoleLog = logInfo.get("consoleLogPrintState");
                logger.debug(logTag, "服务进程中的日志信息  " + level + "   " + consoleLog);
                // consoleLogPrintState "1" turns console output on, and any other value, including
                // a missing one, turns it off. log_level must name a LogLevel constant.
                logger.configure(LogLevel.valueOf(level), "1".equals(consoleLog));

            }

            if (bundle.containsKey("unregister_info")) {//处理app取消注冊的逻辑
                logger.debug(logTag, "停止某一个app的推送");
                final HashMap<String, String> map = (HashMap<String, String>) bundle.get("unregister_info");
                final String appId = map.get("app_Id");
                String packageName = dispatcher.getPackageNameForApp(appId);
                // remain is the number of apps left. An unknown appId leaves the count unchanged,
                // so it stops the service only if no apps were registered.
                int remain = dispatcher.unregister(appId);

                logger.debug(logTag, "停止mqtt推送 " + appId + "  " + packageName + "  " + remain);
                if (remain == 0) {//停止推送服务
                    // Cleared before stopSelf so that the coming onDestroy kills the process
                    // instead of broadcasting a restart.
                    restartOnDestroy = false;
                    stopSelf();
                }
            }
        }
        return START_NOT_STICKY;
    }

    /**
     * On every start, enters the foreground with a bare Notification, then removes that
     * notification and stops itself.
     */
    public static class InnerNotificationService extends Service {
        public InnerNotificationService() {
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            PrefixedLogger.PrefixedLoggerHolder.INSTANCE.info("InnerNotificationService", "startPushId  " + startId);
            Notification notification = new Notification();
            startForeground(1110110111, notification);
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
    }
}
