/*
 * Public contract for the push client, covering account and device binding, topic subscription,
 * log control and intent handling. The asynchronous operations report through a Callback that
 * carries a result map, while setRegisterCallback takes a Boolean callback instead.
 */
package com.huawei.lark.push.common.client;

import android.content.Intent;

import com.huawei.lark.push.logging.LogLevel;

import java.util.Map;

public interface PushApi {
    void bindAccount(String account, String userAccount, Callback<Map<String, String>> callback);

    Map<String, String> extractExtras(Intent intent);

    String changeLogFile();

    boolean handlesIntent(Intent intent);

    void unbindDevice(Callback<Map<String, String>> callback);

    void setLogLevel(LogLevel logLevel, boolean debug);

    void setRegisterCallback(Callback<Boolean> callback);

    void subscribeTopic(String topic, Callback<Map<String, String>> callback);

    void unbindAccount(Callback<Map<String, String>> callback);

    void unsubscribeTopic(String topic, Callback<Map<String, String>> callback);
}
