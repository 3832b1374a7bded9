/*
 * Callback that receives a push token string.
 */
package com.huawei.lark.push.common.client;

public interface TokenListener {
    void onTokenReceived(String str);
}
