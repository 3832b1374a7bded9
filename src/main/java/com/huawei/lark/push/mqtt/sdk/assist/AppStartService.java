/*
 * An IntentService whose only work for each delivered intent is a debug log line. Starting it
 * brings up the app process, and the IntentService stops itself once its queued intents are
 * handled.
 */
package com.huawei.lark.push.mqtt.sdk.assist;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.huawei.lark.push.common.log.Logger2;
import com.huawei.lark.push.common.log.PrefixedLogger;

/**
 *  用来启动app的service
 */
public class AppStartService extends IntentService{

    Logger2 iLarkPushLog = PrefixedLogger.Holder.INSTANCE;
    String TAG = "AppStartService";
    public AppStartService() {
        super("用来启动app的service");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        iLarkPushLog.debug(TAG, "onHandleIntent");
    }
}
