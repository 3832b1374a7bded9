/*
 * Takes a raw push string and returns a boolean result.
 */
package com.huawei.lark.push.common.client;

public interface PushHandler {
    boolean handlePush(String str);
}
