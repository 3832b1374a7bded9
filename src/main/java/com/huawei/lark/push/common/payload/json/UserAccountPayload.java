/*
 * Serializes an app id, the device id from DeviceUtils and a user account to JSON.
 */
package com.huawei.lark.push.common.payload.json;

import com.huawei.lark.push.common.payload.JsonPayload;
import com.huawei.lark.push.logging.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserAccountPayload implements JsonPayload {
    private String appId;
    private String deviceId;
    private String userAccount;

    /**
     * Only appId and userAccount come from the caller; the device id is read once at construction.
     */
    public UserAccountPayload(String str, String str2) {
        this.appId = str;
        this.deviceId = DeviceUtils.getDeviceId();
        this.userAccount = str2;
    }

    @Override // com.huawei.lark.push.common.payload.JsonPayload
    public final String toJson() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("appId", this.appId);
        jSONObject.put("deviceId", this.deviceId);
        // An empty userAccount is still written as "", while a null one drops the key because
        // JSONObject.put with null removes the mapping.
        jSONObject.put("userAccount", this.userAccount);
        return jSONObject.toString();
    }
}
