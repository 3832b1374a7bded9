/*
 * Decides whether FCM can be used as the push channel. The check fails when the Play services
 * availability call returns 1 or 3. Otherwise the strategy waits at most two seconds for a
 * Firebase token. It returns true only when a token is present after the wait.
 */
package com.huawei.lark.push.fcm;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.huawei.lark.push.common.client.PushHandler;
import com.huawei.lark.push.common.client.PushInfoHolder;
import com.huawei.lark.push.common.client.PushTokenHolder;
import com.huawei.lark.push.common.log.Logger2;
import com.huawei.lark.push.common.log.PrefixedLogger;

public class FcmPushChannelSelectStrategy implements PushHandler {
    String tag = "FcmPushChannelSelectStrategy";
    Logger2 logger = PrefixedLogger.Holder.INSTANCE;

    @Override
    public boolean handlePush(String repCode) {
        // 首先检查是否有google play 框架，1 表示服务缺失，3 表示服务被禁用
        boolean isSupportGooglePlay = true;
        Context context = PushInfoHolder.getInstance().context;
        // The code is only logged and compared with 1 and 3; every other value lets the FCM path
        // continue.
        int resultCode = com.google.android.gms.common.e.a().a(context);
        logger.info(tag, "fcm resultCode的resultCode=" + resultCode);

        if (resultCode == 1 || resultCode == 3) {
            isSupportGooglePlay = false;
        }
        if (!isSupportGooglePlay) {
            logger.warn(tag, "没有google play 框架，所以不能使用fcm");
            return false;
        }

        String pushToken = fetchPushToken();
        // 然后等待获取fcm的token
        if (TextUtils.isEmpty(pushToken)) {
            synchronized (PushInfoHolder.class) {
                try {
                    logger.info(tag, "开始等待fcm的token");
                    // Uses the same monitor that LarkFirebaseInstanceIDService notifies on token
                    // refresh, so a new token ends the wait early; otherwise the wait ends after
                    // 2000 ms.
                    PushInfoHolder.class.wait(2000);
                    logger.info(tag, "等待fcm的token结束 " + fetchPushToken());
                } catch (InterruptedException e) {
                    // An interrupt is only logged, and the method falls through to the final token
                    // check.
                    logger.error(tag, "等待获取fcm的token", e);
                }
            }
        } else {
            logger.info(tag, "fcm的pushToken不为空 " + fetchPushToken());
        }

        // The token is read again here, so a token that arrived during the wait is counted and
        // stored.
        return !TextUtils.isEmpty(fetchPushToken());
    }

    /**
     * Every read also writes the token into PushTokenHolder.defaultToken, so a null token clears
     * any earlier value there.
     */
    private static String fetchPushToken() {
        String pushToken = FirebaseInstanceId.getInstance().getToken();
        PushTokenHolder.getInstance().defaultToken = pushToken;
        return pushToken;
    }

}
