/*
 * Selects this channel only when the id equals "honor" or "Huawei", ignoring case, and the device
 * runs API level 21 or later.
 */
package com.huawei.lark.push.hw;

import android.os.Build;

import com.huawei.lark.push.common.client.PushHandler;

public class HWPushChannelSelectStrategy implements PushHandler {

    @Override
    public boolean handlePush(String channelId) {
        return ("honor".equalsIgnoreCase(channelId) || "Huawei".equalsIgnoreCase(channelId))
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
