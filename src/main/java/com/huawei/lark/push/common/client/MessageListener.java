/*
 * Receives notification clicks as string maps and pass-through messages as raw strings.
 */
package com.huawei.lark.push.common.client;

import java.util.Map;

public interface MessageListener {
    void onNotificationClicked(Map<String, String> map);

    void onReceivePassThroughMessage(String str);
}
