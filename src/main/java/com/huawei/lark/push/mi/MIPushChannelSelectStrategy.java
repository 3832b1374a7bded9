/*
 * Picks the Xiaomi channel by a case-insensitive match, so "xiaomi" passes, while null or any
 * other name returns false.
 */
package com.huawei.lark.push.mi;

import com.huawei.lark.push.common.client.PushHandler;

/**
 * 返回值决定是否是小米推送渠道.
 */
public class MIPushChannelSelectStrategy implements PushHandler {
    @Override
    public boolean handlePush(String pushChannel) {
        return "Xiaomi".equalsIgnoreCase(pushChannel);
    }
}
