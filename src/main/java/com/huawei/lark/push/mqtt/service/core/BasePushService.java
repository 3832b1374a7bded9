/*
 * Base of the push service process. onCreate sets up the shared logger and registers three
 * receivers: a stop request, a log-file change and package removal. onDestroy unregisters them.
 * Whenever the service is destroyed or its task is removed, restartService either asks for a
 * restart by ordered broadcast or, when a subclass has cleared restartOnDestroy, kills the
 * process. Removing an app's package unregisters its appId, then unbinds it from the device and
 * deletes it from AppRepository on a background executor.
 */
package com.huawei.lark.push.mqtt.service.core;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Process;
import android.text.TextUtils;

import com.huawei.lark.push.common.PushUtils;
import com.huawei.lark.push.common.TaskExecutor;
import com.huawei.lark.push.common.log.Logger2;
import com.huawei.lark.push.common.log.PrefixedLogger;
import com.huawei.lark.push.common.task.DeviceUnBindTask;
import com.huawei.lark.push.common.payload.PayloadFilter;
import com.huawei.lark.push.common.payload.json.DeviceAppPayload;
import com.huawei.lark.push.logging.DailyLogListener;
import com.huawei.lark.push.logging.DeviceUtils;
import com.huawei.lark.push.logging.LogLevel;
import com.huawei.lark.push.mqtt.service.core.impl.PushConfig;
import com.huawei.lark.push.mqtt.service.db.AppRepository;

/**
 * MQTT推送服务的基类，负责日志初始化、广播注册以及服务的重启
 */
public abstract class BasePushService extends Service implements DailyLogListener {


    /**
     * This field initializer calls the subclass's getLogTag before the subclass's own fields are
     * set. Overrides must therefore return a constant and not read their fields.
     */
    protected String logTag = getLogTag();
    protected Logger2 logger = PrefixedLogger.PrefixedLoggerHolder.INSTANCE;
    /**
     * A subclass clears this to drop the restart request, and restartService then kills the
     * process instead.
     */
    protected boolean restartOnDestroy = true;
    BroadcastReceiver logFileReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(final Context context, Intent intent) {
            logger.getLogPath();
        }
    };
    private BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            logger.warn(logTag, "Service 自杀");
            // stopSelf leads to onDestroy, which still asks for a restart unless restartOnDestroy
            // is false.
            stopSelf();
        }
    };
    private PackageRemovedReceiver packageRemovedReceiver = new PackageRemovedReceiver();

    @Override
    public void onCreate() {
        super.onCreate();
        logger.setLogDirectory(PushUtils.getLogDir(getApplicationContext()));
        logger.init(getApplicationContext(), PushUtils.getRuntimeEnv(this));
        logger.addAppender(this);
        logger.configure(LogLevel.VERBOSE, true);
        logger.info(logTag, "MQttPushService  onCreate");
        logger.debug(logTag, "mqtt推送的版本信息    2018-07-02T08:13Z   1.0.12");

        IntentFilter stopFilter = new IntentFilter();
        stopFilter.addAction("ACTION_STOP_IOT_SERVICE_PROCESS");
        registerReceiver(stopReceiver, stopFilter);

        IntentFilter logFileFilter = new IntentFilter();
        logFileFilter.addAction("com.huawei.lark.push.change.log.file");
        registerReceiver(logFileReceiver, logFileFilter);

        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // ACTION_PACKAGE_REMOVED carries the package as a package: URI, so without this data
        // scheme the filter would match nothing.
        packageFilter.addDataScheme("package");
        registerReceiver(packageRemovedReceiver, packageFilter);
    }

    /**
     * 每天首次创建日志文件
     */
    @Override
    public void onEveryDayLogFileFirstCreate() {
        //清除过期的日志文件
        PushUtils.deleteOldLogs(PushUtils.getLogDir(getApplicationContext()));
    }

    @Override
    public void onDestroy() {
        logger.warn(logTag, "onDestroy");
        // restartService runs before the receivers are unregistered. When restartOnDestroy is
        // false it kills this process, and the lines after it never run.
        restartService();
        unregisterReceiver(stopReceiver);
        unregisterReceiver(packageRemovedReceiver);
        unregisterReceiver(logFileReceiver);
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        logger.debug(logTag, "onTaskRemoved");
        restartService();
        super.onTaskRemoved(rootIntent);
    }


    private void restartService() {
        if (restartOnDestroy) {
            // The ordered broadcast requires no permission and carries this process's pid in the
            // processId extra.
            Intent intent = new Intent("ACTION_START_IOT_SERVICE_PROCESS");
            intent.putExtra("processId", Process.myPid());
            sendOrderedBroadcast(intent, null);
            logger.warn(logTag, "PushService.clearAndStart() in[" + getPackageName() + "]");
        } else {
            logger.warn(logTag, "不需要重启service");
            Process.killProcess(Process.myPid());
        }
    }

    /**
     * 只能使用service启动和停止这个服务 暂不提供绑定的服务
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract String getLogTag();

    public final class PackageRemovedReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(final Context context, Intent intent) {
            logger.info(logTag, "收到App卸载的广播");
            // A removal that is part of an update, with EXTRA_REPLACING true, keeps the
            // registration.
            if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                return;
            }
            String dataString = intent.getDataString();
            // The data string has the form package:name, so package:com.example.app yields
            // com.example.app.
            final String packageName = dataString.substring(dataString.indexOf(":") + 1);
            PrefixedLogger.PrefixedLoggerHolder.INSTANCE.warn(logTag, "卸载的App的包名   " + packageName);

            // The appId is looked up in the repository, not in the in-memory map. A package with
            // no stored appId is ignored.
            final String appId = AppRepository.getInstance(context).findAppIdByPackage(packageName);
            if (!TextUtils.isEmpty(appId)) {
                AppRegisterManager.getInstance().unregister(appId);
                // The map entry is removed synchronously above. The unbind request and the
                // database delete run later on TaskExecutor, outside onReceive.
                TaskExecutor.InstanceHolder.getInstance().execute(new Runnable() {
                    @Override
                    public final void run() {
                        //将这个app所对应的Id跟设备解绑
                        PayloadFilter filter = new DeviceUnBindTask();
                        DeviceAppPayload payload = new DeviceAppPayload(appId, DeviceUtils.getDeviceId());
                        filter.accept(payload, PushConfig.getInstance().clientId);

                        //从数据库中移除这个app的信息
                        AppRepository.getInstance(context).deleteByKey(appId);
                    }
                });
            }

        }
    }
}
