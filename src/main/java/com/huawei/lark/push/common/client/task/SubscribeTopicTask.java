/*
 * Subscribes the current account to the topic given as params[0]; the account is read from
 * pushInfo when the task runs, not when it is created.
 */
package com.huawei.lark.push.common.client.task;

import com.huawei.lark.push.common.payload.json.TopicPayload;
import com.huawei.lark.push.common.task.TopicSubscribeTask;

/**
 * 为当前账号订阅主题，主题为execute的参数
 */
public class SubscribeTopicTask extends AsyncTaskBase {
    @Override
    protected Object doInBackground(Object... params) {
        return request(new TopicSubscribeTask(), new TopicPayload((String) params[0], pushInfo.getAppId(), pushInfo.account));
    }
}
