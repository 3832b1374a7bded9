/*
 * Base push client for the "mz" channel. The constructor creates the FlymePushConnectManager that
 * subclasses use to register, and getClientClass fixes the bind task to FlymeDeviceBindTask.
 * setRegisterCallback here only stores the callback and logs, so connecting is left to subclasses.
 */
package com.huawei.lark.push.flyme;

import android.content.Context;

import com.huawei.lark.push.common.client.Callback;
import com.huawei.lark.push.common.client.PushClient;
import com.huawei.lark.push.common.client.task.BindTask;

public abstract class AbstractFlymePushManager extends PushClient {

    protected FlymePushConnectManager connectManager;

    public AbstractFlymePushManager(Context context) {
        super(context);
        connectManager = new FlymePushConnectManager(context);
    }

    @Override
    public void setRegisterCallback(Callback<Boolean> callback) {
        super.setRegisterCallback(callback);
        logger.debug(tag, "魅族推送的版本信息    2018-07-02T08:13Z   1.0.12");
    }

    @Override
    public final Class<? extends BindTask> getClientClass() {
        return FlymeDeviceBindTask.class;
    }
}
