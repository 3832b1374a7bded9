/*
 * Sends a receipt for one message: params[0] must be the message id as a String, paired with this
 * device's id. A missing or non-String argument throws at the index or at the cast.
 */
package com.huawei.lark.push.common.client.task;

import com.huawei.lark.push.common.payload.json.MessageAckPayload;
import com.huawei.lark.push.common.task.MessageReceiptTask;
import com.huawei.lark.push.logging.DeviceUtils;

/**
 * 向推送后台发送消息回执，消息ID为execute的参数
 */
public class ReceiptTask extends AsyncTaskBase {
    @Override
    protected Object doInBackground(Object... params) {
        return request(new MessageReceiptTask(), new MessageAckPayload(DeviceUtils.getDeviceId(), (String) params[0]));
    }
}
