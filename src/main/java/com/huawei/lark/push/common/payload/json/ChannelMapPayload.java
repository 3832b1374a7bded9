/*
 * Serializes an app id, a device id and a map of pushType to deviceToken into JSON with a
 * "channel" array of pairs. Unlike the list form, it carries no priority.
 */
package com.huawei.lark.push.common.payload.json;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.huawei.lark.push.common.payload.JsonPayload;

public final class ChannelMapPayload implements JsonPayload {
    private String appId;
    private Map<String, String> channels;
    private String deviceId;

    public ChannelMapPayload(String str, String str2, Map<String, String> map) {
        this.appId = str;
        this.deviceId = str2;
        this.channels = map;
    }

    @Override // com.huawei.lark.push.common.payload.JsonPayload
    public final String toJson() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("appId", this.appId);
        jSONObject.put("deviceId", this.deviceId);
        JSONArray jSONArray = new JSONArray();
        // A null map and an empty map both produce "channel":[].
        if (this.channels != null && this.channels.size() > 0) {
            int i = 0;
            // Array order follows the map's iteration order; for example, {"a":"t1"} gives
            // [{"pushType":"a","deviceToken":"t1"}].
            for (Map.Entry<String, String> entry : this.channels.entrySet()) {
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put("pushType", entry.getKey());
                jSONObject2.put("deviceToken", entry.getValue());
                jSONArray.put(i, jSONObject2);
                i++;
            }
        }
        jSONObject.put("channel", jSONArray);
        return jSONObject.toString();
    }
}
