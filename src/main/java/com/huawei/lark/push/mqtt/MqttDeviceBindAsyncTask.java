/*
 * Supplies the MQTT values to BindTask: the task name and the channel code "mqtt".
 * MqttPushChannelSelectStrategy never compares against this code, since it accepts every channel
 * name.
 */
package com.huawei.lark.push.mqtt;

import android.content.Context;
import android.support.annotation.RestrictTo;

import com.huawei.lark.push.common.client.task.BindTask;

/**
 * MQTT推送绑定异步任务.
 */
@RestrictTo(RestrictTo.Scope.GROUP_ID)
public class MqttDeviceBindAsyncTask extends BindTask {
    public MqttDeviceBindAsyncTask(Context context) {
        super(context);
    }

    @Override
    protected final String getTaskName() {
        return "MqttDeviceBindAsyncTask";
    }

    @Override
    protected final String getPushChannel() {
        return "mqtt";
    }
}
