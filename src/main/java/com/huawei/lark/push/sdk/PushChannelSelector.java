/*
 * Picks push channels by device brand. Every PushChannelForSmart constant is asked whether it
 * handles Build.BRAND, and the matches are returned in enum declaration order, with the brand and
 * each match logged. The result is empty when no constant accepts the brand.
 */
package com.huawei.lark.push.sdk;

import android.os.Build;

import com.huawei.lark.push.common.log.PrefixedLogger;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

abstract class PushChannelSelector
{
    private static String tag = PushChannelSelector.class.getSimpleName();

    static List<PushChannelForSmart> selectAvailableChannels()
    {
        // ======= 选择渠道

        String manufacturer = Build.BRAND;

        //values是枚举中自带的方法
        List<PushChannelForSmart> channels = Arrays.asList(PushChannelForSmart.values());

        // A fresh, growable list on every call, unlike the fixed-size Arrays.asList view above.
        List<PushChannelForSmart> supportChannels = new LinkedList<PushChannelForSmart>();

        PrefixedLogger.Holder.INSTANCE.info(tag, "当前的手机品牌是  " + manufacturer);

        //按品牌筛选渠道
        for (PushChannelForSmart channel : channels)
        {
            if (channel.handlePush(manufacturer))
            {
                supportChannels.add(channel);

                PrefixedLogger.Holder.INSTANCE.debug(tag, "可使用的推送渠道有  " + channel.name());

            }
        }
        return supportChannels;
    }
}
