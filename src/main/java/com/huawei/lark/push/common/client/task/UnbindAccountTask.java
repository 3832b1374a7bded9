/*
 * Unbinds the account given to the constructor, not pushInfo.account, so the account to unbind is
 * fixed when the task is built even if the current account changes later.
 */
package com.huawei.lark.push.common.client.task;

import com.huawei.lark.push.common.payload.json.UserAccountPayload;
import com.huawei.lark.push.common.task.AccountUnBindTask;

/**
 * 解除指定账号与本设备的绑定
 */
public class UnbindAccountTask extends AsyncTaskBase {
    private final String account;

    public UnbindAccountTask(String account) {
        this.account = account;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return request(new AccountUnBindTask(), new UserAccountPayload(pushInfo.getAppId(), account));
    }
}
