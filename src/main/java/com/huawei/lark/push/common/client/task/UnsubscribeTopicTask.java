/*
 * Does the same as SubscribeTopicTask but unsubscribes: params[0] is the topic, and the account is
 * the one held in pushInfo when the task runs.
 */
package com.huawei.lark.push.common.client.task;

import com.huawei.lark.push.common.payload.json.TopicPayload;
import com.huawei.lark.push.common.task.TopicUnSubscribeTask;

/**
 * 为当前账号取消订阅主题，主题为execute的参数
 */
public class UnsubscribeTopicTask extends AsyncTaskBase {
    @Override
    protected Object doInBackground(Object... params) {
        return request(new TopicUnSubscribeTask(), new TopicPayload((String) params[0], pushInfo.getAppId(), pushInfo.account));
    }
}
