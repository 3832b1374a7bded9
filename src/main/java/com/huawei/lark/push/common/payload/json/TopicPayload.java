/*
 * Serializes a topic, an app id and a user account into a JSON object.
 */
package com.huawei.lark.push.common.payload.json;

import org.json.JSONException;
import org.json.JSONObject;

import com.huawei.lark.push.common.payload.JsonPayload;

public final class TopicPayload implements JsonPayload {
    private String appId;
    private String topic;
    private String userAccount;

    /**
     * The constructor takes topic, then appId, then userAccount.
     */
    public TopicPayload(String str, String str2, String str3) {
        this.topic = str;
        this.appId = str2;
        this.userAccount = str3;
    }

    @Override // com.huawei.lark.push.common.payload.JsonPayload
    public final String toJson() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        // A null value removes its key rather than writing null, so an absent topic yields no
        // "topic" field.
        jSONObject.put("topic", this.topic);
        jSONObject.put("appId", this.appId);
        jSONObject.put("userAccount", this.userAccount);
        return jSONObject.toString();
    }
}
