/*
 * Holds the context used for Xiaomi SDK calls and performs the SDK registration. bindPush reads
 * the app id and key from manifest metadata and routes the SDK's own logging into the shared
 * logger. It then calls MiPushClient.registerPush, and the registration result arrives later
 * through MIPushMessageReceiver.
 */
package com.huawei.lark.push.mi;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.lark.push.common.PushUtils;
import com.huawei.lark.push.common.log.Logger2;
import com.huawei.lark.push.common.log.PrefixedLogger;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 小米推送注册以及接收消息的类.
 */
final class MiPushConnector {

    String tag = "MIPushConnectManager";
    Logger2 logger = PrefixedLogger.Holder.INSTANCE;

    Context context;

    MiPushConnector(Context context) {
        this.context = context;
    }

    final boolean bindPush() {
        String miAppId = PushUtils.getStringMetadata(this.context, "mi_app_id");
        // Drops the first character of a non-empty value, so "a123" becomes "123"; a one-character
        // value becomes empty and fails the check below, while null stays null.
        miAppId = TextUtils.isEmpty(miAppId) ? miAppId : miAppId.substring(1);
        String miAppKey = PushUtils.getStringMetadata(this.context, "mi_app_key");
        miAppKey = TextUtils.isEmpty(miAppKey) ? miAppKey : miAppKey.substring(1);
        if (!TextUtils.isEmpty(miAppId) && !TextUtils.isEmpty(miAppKey)) {
            // 将小米SDK的日志转到自己的日志中
            Logger.setLogger(context, new LoggerInterface() {
                @Override
                public final void log(String s, Throwable throwable) {
                    logger.error(tag, s, throwable);
                }

                @Override
                public final void log(String s) {
                    logger.info(tag, s);
                }
            });
            MiPushClient.registerPush(this.context, miAppId, miAppKey);
            // true only means registration was requested, not that it succeeded.
            return true;
        } else {
            logger.warn(tag, "appId\u6216\u8005 appKey \u4e3a\u7a7a\uff0c\u4e0d\u80fd\u7ed1\u5b9a\u5c0f\u7c73\u63a8\u9001");
            return false;
        }
    }
}
