/*
 * Runs one call to the push backend off the main thread. doInBackground picks a task and a payload
 * and hands them to request, which runs the task against the runtime environment from
 * PushInfoHolder. Subclasses override doInBackground to send other payloads through the same
 * helper.
 */
package com.huawei.lark.push.common.client.task;

import android.os.AsyncTask;

import com.huawei.lark.push.common.client.PushInfoHolder;
import com.huawei.lark.push.common.payload.Payload;
import com.huawei.lark.push.common.payload.json.UserAccountPayload;
import com.huawei.lark.push.common.task.BaseNetTask;

/**
 * 把当前账号（PushInfoHolder.account）绑定到本设备；也是其它推送后台请求任务的基类。
 * 后台执行一次请求，结果（Boolean）交给onPostExecute；失败时response.errorMessage为服务端的回复。
 */
public class AsyncTaskBase extends AsyncTask<Object, Void, Object> {
    public final Response response = new Response();

    protected final PushInfoHolder pushInfo = PushInfoHolder.getInstance();

    @Override
    protected Object doInBackground(Object... params) {
        return request(new com.huawei.lark.push.common.task.AccountBindTask(),
                new UserAccountPayload(pushInfo.getAppId(), pushInfo.account));
    }

    /**
     * Copies task.result into response.errorMessage only on failure; a success leaves errorMessage
     * as it was.
     */
    protected final Boolean request(BaseNetTask<Boolean> task, Payload payload) {
        Boolean success = task.execute(payload, pushInfo.getRuntimeEnv());
        if (!success) {
            response.errorMessage = task.result;
        }
        return success;
    }

    public static final class Response {
        public String errorMessage;
    }
}
