/*
 * Specialises BindTask with the channel code "hw" and its task name.
 * AbstractHWPushManager.getClientClass returns this class.
 */
package com.huawei.lark.push.hw;

import android.content.Context;
import android.support.annotation.RestrictTo;

import com.huawei.lark.push.common.client.task.BindTask;

@RestrictTo(RestrictTo.Scope.GROUP_ID)
public class HWDeviceBindTask extends BindTask {

    public HWDeviceBindTask(Context context) {
        super(context);
    }

    @Override
    protected final String getPushChannel() {
        return "hw";
    }

    @Override
    protected final String getTaskName() {
        return "HWDeviceBindAsyncTask";
    }
}
