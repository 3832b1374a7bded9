/*
 * Accepts the channel only when the id equals "Meizu", ignoring case; null or any other id gives
 * false.
 */
package com.huawei.lark.push.flyme;

import com.huawei.lark.push.common.client.PushHandler;

public class FlymePushChannelSelectStrategy implements PushHandler {

    @Override
    public boolean handlePush(String channelId) {
        return "Meizu".equalsIgnoreCase(channelId);
    }
}
