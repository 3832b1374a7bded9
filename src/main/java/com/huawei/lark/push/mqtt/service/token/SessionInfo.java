/*
 * Captures a device id and session key together with a creation time and expiry. toJson writes
 * these, plus the OS type and SDK version, into one JSON object string. deviceId and sessionKey
 * are package-visible so the token parser in this package can read them.
 */
package com.huawei.lark.push.mqtt.service.token;

import com.huawei.lark.push.common.payload.JsonPayload;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionInfo implements JsonPayload {
    String deviceId;
    String sessionKey;
    private long time;
    private long exTime;
    private String osType = "Android";
    private String sdkVersion;

    public SessionInfo(String aDeviceId, String sessionKey) {
        this.deviceId = aDeviceId;
        this.time = System.currentTimeMillis();
        // exTime is the creation time plus a fixed 604800000 milliseconds, both counted in epoch
        // milliseconds.
        this.exTime = time + 604800000L;
        this.sdkVersion = "1.0.12";
        this.sessionKey = sessionKey;
    }

    @Override
    public final String toJson() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("time", time);
        jo.put("exTime", exTime);
        jo.put("osType", osType);
        jo.put("deviceId", this.deviceId);
        jo.put("sdkVersion", this.sdkVersion);
        jo.put("sessionKey", this.sessionKey);
        return jo.toString();
    }
}
