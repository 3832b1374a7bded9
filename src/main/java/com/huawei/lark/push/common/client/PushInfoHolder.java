/*
 * Process-wide singleton of push state: account, user account, alias, listener, context and token.
 * awaitPushToken blocks up to 30 seconds for setPushToken to deliver a non-empty token, then
 * stores that token in the share_data preferences if none is stored there yet. The app id and
 * runtime environment are read lazily from the context and cached. context must be assigned before
 * awaitPushToken, getAppId or getRuntimeEnv is used.
 */
package com.huawei.lark.push.common.client;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.lark.push.common.PreferenceUtils;
import com.huawei.lark.push.common.PushReporter;
import com.huawei.lark.push.common.PushUtils;
import com.huawei.lark.push.common.log.Logger2;
import com.huawei.lark.push.common.log.PrefixedLogger;

public class PushInfoHolder {
    private static final PushInfoHolder instance = new PushInfoHolder();
    public String alias;
    private String appId;

    public String account;
    private String tag = "LarkPushInfoHolder";
    public Context context;
    private String runtimeEnv;
    public boolean hasToken;
    public MessageListener listener;
    public String pushToken;
    public String userAccount;

    private PushInfoHolder() {
    }

    public static PushInfoHolder getInstance() {
        return instance;
    }

    public final String awaitPushToken() {
        // The emptiness check is made under the lock that setPushToken notifies under, so a token
        // set just before the wait is seen.
        synchronized (this) {
            if (TextUtils.isEmpty(this.pushToken)) {
                Logger2 logger2 = PrefixedLogger.PrefixedLoggerHolder.INSTANCE;
                try {
                    logger2.debug(this.tag, "等待获取pushToken   wait");
                    // Waits at most 30000 ms; on timeout or interrupt the token may still be
                    // empty, and that value is returned.
                    wait(30000);
                    logger2.debug(this.tag, "等待获取pushToken 结束 pushToken " + this.pushToken);
                } catch (InterruptedException e) {
                    logger2.error(this.tag, "InterruptedException ", e);
                }
            }
        }
        // The token is written only when no "token" key exists yet, so a later, different token
        // does not replace the stored one.
        if (!TextUtils.isEmpty(this.pushToken) && !this.context.getSharedPreferences("share_data", Context.MODE_PRIVATE).contains("token")) {
            PreferenceUtils.putSharedValue(this.context, "token", this.pushToken);
        }
        return this.pushToken;
    }

    public final void setPushToken(String str) {
        // The token is assigned before notifyAll, so a woken waiter reads the new value once it
        // reacquires the lock.
        this.pushToken = str;
        PrefixedLogger.PrefixedLoggerHolder.INSTANCE.debug(this.tag, "设置pushToken   notifyAll");
        synchronized (this) {
            notifyAll();
        }
        // The reporter is told the token is available only when it is non-empty; null and "" both
        // report unavailable.
        PushReporter.getInstance().setPushTokenAvailable(!TextUtils.isEmpty(str));
    }

    public final String getRuntimeEnv() {
        // A null or empty cached value triggers a re-read, so a lookup that returned empty is
        // tried again on the next call.
        if (TextUtils.isEmpty(this.runtimeEnv)) {
            this.runtimeEnv = PushUtils.getRuntimeEnv(this.context);
        }
        return this.runtimeEnv;
    }

    public final String getAppId() {
        if (TextUtils.isEmpty(this.appId)) {
            this.appId = PushUtils.getStringMetadata(this.context, "app_Id");
        }
        return this.appId;
    }
}
