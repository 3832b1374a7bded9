/*
 * Runs the shared BindTask binding and reports "fcm" as the push channel, with a task name for
 * logging.
 */
package com.huawei.lark.push.fcm;

import android.content.Context;

import com.huawei.lark.push.common.client.task.BindTask;

public class FcmDeviceBindTask extends BindTask {
    public FcmDeviceBindTask(Context context) {
        super(context);
    }

    @Override
    protected final String getPushChannel() {
        return "fcm";
    }

    @Override
    protected final String getTaskName(){
        return "FcmDeviceBindAsyncTask";
    }

}
