/*
 * Plain mutable holder with no validation or synchronization: each setter stores its argument as
 * given, null included, and each getter returns the stored value. Only currentPID is filled in at
 * construction. Every other field starts at its Java default, except inSession, which starts as
 * false.
 */
package com.huawei.videocloud.adapter.cache;

import com.huawei.videocloud.sdk.mem.bean.Ca;
import com.huawei.videocloud.sdk.mem.bean.CustomConfig;

/**
 * The login session: server addresses, session ids and the user, as login stores them. It
 * remembers the process it was made in, so a reload in a new process can tell.
 */
public class Session {

    /**
     * sessionId, csessionId and topSessionId are three separate values; none is derived from
     * another.
     */
    private String sessionId;

    private String csessionId;

    private String topSessionId;

    /**
     * Kept apart from epgHttpsUrl; the two are set and read independently.
     */
    private String epgUrl;

    private String epgHttpsUrl;

    private String userIdValue;

    private String loginOccasion;

    private String timezone;

    private String deviceId;

    private String userToken;

    private Ca ca;

    private boolean loginSuccess;

    private boolean firstLogin;

    private boolean crashed;

    /**
     * A boxed Boolean starting as false, so isInSession returns false before any set. After
     * setInSession(null) it returns null, and unboxing that in a condition throws
     * NullPointerException.
     */
    private Boolean inSession = false;

    /**
     * Taken from android.os.Process.myPid() when the object is constructed; no setter changes it
     * afterwards.
     */
    private int currentPID = android.os.Process.myPid();

    private String authorizationToken;

    private CustomConfig customConfig;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getCsessionId() {
        return csessionId;
    }

    public void setCsessionId(String csessionId) {
        this.csessionId = csessionId;
    }

    public String getTopSessionId() {
        return topSessionId;
    }

    public void setTopSessionId(String topSessionId) {
        this.topSessionId = topSessionId;
    }

    public String getEpgUrl() {
        return epgUrl;
    }

    public void setEpgUrl(String epgUrl) {
        this.epgUrl = epgUrl;
    }

    public String getEpgHttpsUrl() {
        return epgHttpsUrl;
    }

    public void setEpgHttpsUrl(String epgHttpsUrl) {
        this.epgHttpsUrl = epgHttpsUrl;
    }

    public String getUserIdValue() {
        return userIdValue;
    }

    public void setUserIdValue(String userIdValue) {
        this.userIdValue = userIdValue;
    }

    public String getLoginOccasion() {
        return loginOccasion;
    }

    public void setLoginOccasion(String loginOccasion) {
        this.loginOccasion = loginOccasion;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public Ca getCa() {
        return ca;
    }

    public void setCa(Ca ca) {
        this.ca = ca;
    }

    public boolean isLoginSuccess() {
        return loginSuccess;
    }

    public void setLoginSuccess(boolean loginSuccess) {
        this.loginSuccess = loginSuccess;
    }

    public void setFirstLogin(boolean firstLogin) {
        this.firstLogin = firstLogin;
    }

    public void setCrashed(boolean crashed) {
        this.crashed = crashed;
    }

    public Boolean isInSession() {
        return inSession;
    }

    public void setInSession(Boolean inSession) {
        this.inSession = inSession;
    }

    public int getCurrentPID() {
        return currentPID;
    }

    public String getAuthorizationToken() {
        return authorizationToken;
    }

    public CustomConfig getCustomConfig() {
        return customConfig;
    }

    public void setCustomConfig(CustomConfig customConfig) {
        this.customConfig = customConfig;
    }
}
