/*
 * Supplies the Xiaomi-specific values to BindTask: the task name and the channel code "xm". This
 * code differs from the "Xiaomi" name that MIPushChannelSelectStrategy matches.
 */
package com.huawei.lark.push.mi;

import android.content.Context;
import android.support.annotation.RestrictTo;

import com.huawei.lark.push.common.client.task.BindTask;

/**
 * 小米推送绑定异步任务.
 */
@RestrictTo(RestrictTo.Scope.GROUP_ID)
public class MiDeviceBindAsyncTask extends BindTask {

    public MiDeviceBindAsyncTask(Context context) {
        super(context);
    }

    @Override
    protected final String getTaskName() {
        return "MIDeviceBindAsyncTask";
    }

    @Override
    protected final String getPushChannel() {
        return "xm";
    }
}
