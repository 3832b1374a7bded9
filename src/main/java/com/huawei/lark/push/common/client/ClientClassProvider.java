/*
 * Supplies the BindTask subclass that PushClient.bindDevice instantiates reflectively with a
 * Context.
 */
package com.huawei.lark.push.common.client;

import com.huawei.lark.push.common.client.task.BindTask;

interface ClientClassProvider {
    Class<? extends BindTask> getClientClass();
}
