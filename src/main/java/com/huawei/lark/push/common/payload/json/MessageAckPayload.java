/*
 * Pairs a client id with a message id and serializes them as a two-field JSON object.
 */
package com.huawei.lark.push.common.payload.json;

import org.json.JSONException;
import org.json.JSONObject;

import com.huawei.lark.push.common.payload.JsonPayload;

public final class MessageAckPayload implements JsonPayload {
    private String clientId;
    private String messageId;

    /**
     * The argument order is clientId then messageId; both are strings, so swapping them still
     * compiles.
     */
    public MessageAckPayload(String str, String str2) {
        this.clientId = str;
        this.messageId = str2;
    }

    @Override // com.huawei.lark.push.common.payload.JsonPayload
    public final String toJson() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("clientId", this.clientId);
        // A null id drops its key, because JSONObject.put with null removes the mapping.
        jSONObject.put("messageId", this.messageId);
        return jSONObject.toString();
    }
}
