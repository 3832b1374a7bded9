/*
 * Holds MQTT login values in public fields that can be changed. The constructor stores the token
 * as password, and it leaves channelId and environment null for callers to set.
 */
package com.huawei.lark.push.auth.model;

/**
 * MQTT登录凭证：clientId同时作为用户名，password为加密后的token
 */
public final class AuthToken {
    public String deviceId;
    public String password;
    public String clientId;
    public long expireTime;
    public String channelId;
    public String environment;

    public AuthToken(String deviceId, String token, String clientId, long expireTime) {
        this.deviceId = deviceId;
        this.password = token;
        this.clientId = clientId;
        this.expireTime = expireTime;
    }
}
