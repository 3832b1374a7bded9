/*
 * Process-wide store of four push tokens, each guarded by its own lock so a thread waiting for one
 * token is not woken by another token's setter. Each await method blocks up to 30 seconds while
 * its token is null and then returns whatever value is set, which may still be null. Each setter
 * assigns its token and calls notifyAll on the matching lock. The instance is created lazily
 * through a static holder class on the first getInstance call.
 */
package com.huawei.lark.push.common.client;

import com.huawei.lark.push.common.log.Logger2;
import com.huawei.lark.push.common.log.PrefixedLogger;

public final class PushTokenHolder {
    private static String TAG = "PushTokenHolder";
    /**
     * Monitor for hwPushToken only; each of the four tokens pairs with its own lock object.
     */
    private Object hwLock = new Object();
    private String hwPushToken;
    private Logger2 logger = PrefixedLogger.PrefixedLoggerHolder.INSTANCE;
    private Object miLock = new Object();
    private String miPushToken;
    private Object mqttLock = new Object();
    private String mqttPushToken;
    private String mzPushToken;
    private Object mzLock = new Object();

    /**
     * This class is initialized on first access from getInstance, so the singleton is created
     * lazily and class initialization guards its creation.
     */
    private static final class SingletonHolder {
        private static PushTokenHolder INSTANCE = new PushTokenHolder();
    }

    public final String awaitHwPushToken() {
        // Only null triggers a wait, so an empty string returns at once. The check is made under
        // the lock that the setter notifies under, so a token set just before the wait is seen.
        synchronized (this.hwLock) {
            if (this.hwPushToken == null) {
                try {
                    this.logger.debug(TAG, "等待获取hw pushToken   wait");
                    // Timed wait: if no setter runs within 30000 ms, the method returns the
                    // still-null token; an interrupt is logged and likewise falls through to the
                    // return.
                    this.hwLock.wait(30000);
                    this.logger.debug(TAG, "等待获取hw pushToken 结束 hw pushToken " + this.hwPushToken);
                } catch (InterruptedException e) {
                    this.logger.error(TAG, "InterruptedException ", e);
                }
            }
        }
        return this.hwPushToken;
    }

    /**
     * Passing null wakes any waiters, which then return null, and later await calls wait again.
     */
    public final void setHwPushToken(String str) {
        // The token is assigned before notifyAll, so a thread woken by it reads the new value when
        // it reacquires hwLock.
        this.hwPushToken = str;
        PrefixedLogger.PrefixedLoggerHolder.INSTANCE.debug(TAG, "hwPushToken   notifyAll");
        synchronized (this.hwLock) {
            this.hwLock.notifyAll();
        }
    }

    public final String awaitMiPushToken() {
        synchronized (this.miLock) {
            // Same pattern as awaitHwPushToken: it waits only while the token is null, so an empty
            // string returns at once.
            if (this.miPushToken == null) {
                try {
                    this.logger.debug(TAG, "等待获取mi pushToken   wait");
                    this.miLock.wait(30000);
                    this.logger.debug(TAG, "等待获取mi pushToken 结束 mi pushToken " + this.miPushToken);
                } catch (InterruptedException e) {
                    this.logger.error(TAG, "InterruptedException ", e);
                }
            }
        }
        return this.miPushToken;
    }

    public final void setMiPushToken(String str) {
        this.miPushToken = str;
        PrefixedLogger.PrefixedLoggerHolder.INSTANCE.debug(TAG, "miPushToken   notifyAll");
        synchronized (this.miLock) {
            this.miLock.notifyAll();
        }
    }

    public final String awaitMzPushToken() {
        synchronized (this.mzLock) {
            // Waits on mzLock, which only setMzPushToken notifies.
            if (this.mzPushToken == null) {
                try {
                    this.logger.debug(TAG, "等待获取mz pushToken   wait");
                    this.mzLock.wait(30000);
                    this.logger.debug(TAG, "等待获取mz pushToken 结束 mz pushToken " + this.mzPushToken);
                } catch (InterruptedException e) {
                    this.logger.error(TAG, "InterruptedException ", e);
                }
            }
        }
        return this.mzPushToken;
    }

    public final void setMzPushToken(String str) {
        this.mzPushToken = str;
        PrefixedLogger.PrefixedLoggerHolder.INSTANCE.debug(TAG, "mzPushToken   notifyAll");
        synchronized (this.mzLock) {
            this.mzLock.notifyAll();
        }
    }

    public final String awaitMqttPushToken() {
        synchronized (this.mqttLock) {
            // Waits on mqttLock, which only setMqttPushToken notifies.
            if (this.mqttPushToken == null) {
                try {
                    this.logger.debug(TAG, "等待获取mqtt pushToken   wait");
                    this.mqttLock.wait(30000);
                    this.logger.debug(TAG, "等待获取mqtt pushToken 结束 mqtt pushToken " + this.mqttPushToken);
                } catch (InterruptedException e) {
                    this.logger.error(TAG, "InterruptedException ", e);
                }
            }
        }
        return this.mqttPushToken;
    }

    public final void setMqttPushToken(String str) {
        this.mqttPushToken = str;
        PrefixedLogger.PrefixedLoggerHolder.INSTANCE.debug(TAG, "mqttPushToken   notifyAll");
        synchronized (this.mqttLock) {
            this.mqttLock.notifyAll();
        }
    }

    public static PushTokenHolder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * A plain public field, not covered by any of the locks and with no await method.
     */
    public String defaultToken;

    private PushTokenHolder() {
    }
}
