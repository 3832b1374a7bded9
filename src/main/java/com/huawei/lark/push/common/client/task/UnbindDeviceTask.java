/*
 * Removes this device's registration by sending the app id and the device id; execute needs no
 * arguments and ignores any it is given.
 */
package com.huawei.lark.push.common.client.task;

import com.huawei.lark.push.common.payload.json.DeviceAppPayload;
import com.huawei.lark.push.common.task.DeviceUnBindTask;
import com.huawei.lark.push.logging.DeviceUtils;

/**
 * 注销本设备在推送后台的注册
 */
public class UnbindDeviceTask extends AsyncTaskBase {
    @Override
    protected Object doInBackground(Object... params) {
        return request(new DeviceUnBindTask(), new DeviceAppPayload(pushInfo.getAppId(), DeviceUtils.getDeviceId()));
    }
}
