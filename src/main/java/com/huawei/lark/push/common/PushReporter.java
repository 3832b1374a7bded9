/*
 * Sends every status report through report(), which writes one "key = value" info line to the
 * prefixed push logger under the tag PushReporter. The single instance is made when the class
 * loads and the constructor is private, so getInstance always returns that same object. Nothing is
 * stored or sent from here: for example, reportConnectState(true) only logs "connectState = true".
 */
package com.huawei.lark.push.common;

import com.huawei.lark.push.common.log.Logger2;
import com.huawei.lark.push.common.log.PrefixedLogger;

import java.util.List;

/**
 * SDK统计：渠道、连接、账号等状态的上报，写入推送日志（日志可通过uploadLogFile上传）
 */
public final class PushReporter {
    private static final PushReporter instance = new PushReporter();

    private final String tag = "PushReporter";

    private final Logger2 logger = PrefixedLogger.PrefixedLoggerHolder.instance;

    private PushReporter() {
    }

    public static PushReporter getInstance() {
        return instance;
    }

    public void reportAvailableChannels(List<String> channels) {
        report("availableChannels", channels);
    }

    public void reportActiveChannels(List<String> channels) {
        report("activeChannels", channels);
    }

    public void reportConnectState(boolean state) {
        report("connectState", state);
    }

    public void reportChannelConnected(boolean connected) {
        report("channelConnected", connected);
    }

    public void reportConnectResult(boolean result) {
        report("connectResult", result);
    }

    public void reportSelectedChannel(String channel) {
        report("selectedChannel", channel);
    }

    public void reportFallbackChannel(String channel) {
        report("fallbackChannel", channel);
    }

    /**
     * Despite their set and notify names, this method and the two after it only log, like the
     * report methods.
     */
    public void setPushTokenAvailable(boolean available) {
        report("pushTokenAvailable", available);
    }

    public void setAccount(String account) {
        report("account", account);
    }

    public void notifyCallback(boolean loggedIn) {
        report("loginResult", loggedIn);
    }

    /**
     * Concatenation prints a null value as "null", so a missing account logs "account = null"
     * instead of failing.
     */
    private void report(String key, Object value) {
        logger.info(tag, key + " = " + value);
    }
}
