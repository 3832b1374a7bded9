/*
 * Collects registration data for one push token and serializes it to a flat JSON object. The app
 * id, token, app version and push type come from the caller. The device id, OS type, OS level and
 * SDK version are filled in from the device at construction.
 */
package com.huawei.lark.push.common.payload.json;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import com.huawei.lark.push.common.payload.JsonPayload;
import com.huawei.lark.push.logging.DeviceUtils;

public final class DeviceRegistrationPayload implements JsonPayload {
    private String appId;
    private int appVersion;
    private String deviceId;
    private String deviceToken;
    private String osType;
    private int osVersion;
    private String pushType;
    private String sdkVersion;

    /**
     * Parameter order is appId, deviceToken, appVersion, pushType, so the token comes second and
     * the push type last.
     */
    public DeviceRegistrationPayload(String str, String str2, int i, String str3) {
        this.appId = str;
        this.osType = "Android";
        // The device id is captured once here, so the payload keeps this value even if DeviceUtils
        // later returns another.
        this.deviceId = DeviceUtils.getDeviceId();
        this.pushType = str3;
        this.appVersion = i;
        this.deviceToken = str2;
        // Joins a fixed version text and the device model; for example, model X gives "1.0.12
        // X".
        this.sdkVersion = "1.0.12   " + Build.MODEL;
        // The platform API level as an integer, written as a number in the JSON.
        this.osVersion = Build.VERSION.SDK_INT;
    }

    @Override // com.huawei.lark.push.common.payload.JsonPayload
    public final String toJson() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("appId", this.appId);
        jSONObject.put("osType", this.osType);
        jSONObject.put("deviceId", this.deviceId);
        jSONObject.put("pushType", this.pushType);
        jSONObject.put("osVersion", this.osVersion);
        jSONObject.put("appVersion", this.appVersion);
        jSONObject.put("sdkVersion", this.sdkVersion);
        jSONObject.put("deviceToken", this.deviceToken);
        return jSONObject.toString();
    }
}
