/*
 * Holds an app id and a device id and renders them as JSON by string concatenation.
 */
package com.huawei.lark.push.common.payload.json;

import org.json.JSONException;

import com.huawei.lark.push.common.payload.JsonPayload;

public final class DeviceAppPayload implements JsonPayload {
    private String appId;
    private String deviceId;

    public DeviceAppPayload(String str, String str2) {
        this.appId = str;
        this.deviceId = str2;
    }

    @Override // com.huawei.lark.push.common.payload.JsonPayload
    public final String toJson() throws JSONException {
        // Field text is placed between quotes exactly as given, and a null field becomes the text
        // null; for example, a null deviceId gives "deviceId":"null".
        return "{\"deviceId\":\"" + this.deviceId + "\",\"appId\":\"" + this.appId + "\"}";
    }
}
