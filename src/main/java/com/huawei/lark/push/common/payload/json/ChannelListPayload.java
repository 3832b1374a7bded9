/*
 * Serializes an app id, a device id and an ordered list of channels into one JSON object. Its
 * "channel" array holds pushType, deviceToken and priority for each entry, in list order.
 */
package com.huawei.lark.push.common.payload.json;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.huawei.lark.push.common.payload.JsonPayload;

public final class ChannelListPayload implements JsonPayload {
    private String appId;
    private List<Channel2> channels;
    private String deviceId;

    /**
     * One channel entry; toString prints all three fields, including the device token.
     */
    public static final class Channel2 {
        public String pushType;
        String deviceToken;
        public int priority;

        public Channel2(String str, String str2, int i) {
            this.pushType = str;
            this.deviceToken = str2;
            this.priority = i;
        }

        @Override
        public final String toString() {
            return "Channel{pushType='" + this.pushType + "', deviceToken='" + this.deviceToken + "', priority=" + this.priority + '}';
        }
    }

    public ChannelListPayload(String str, String str2, List<Channel2> list) {
        this.appId = str;
        this.deviceId = str2;
        this.channels = list;
    }

    @Override // com.huawei.lark.push.common.payload.JsonPayload
    public final String toJson() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        // Android's JSONObject.put with a null value removes the key, so a null appId or deviceId
        // is left out of the output.
        jSONObject.put("appId", this.appId);
        jSONObject.put("deviceId", this.deviceId);
        JSONArray jSONArray = new JSONArray();
        // A null list and an empty list both produce "channel":[].
        if (this.channels != null && this.channels.size() > 0) {
            int i = 0;
            for (Channel2 channel2 : this.channels) {
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put("pushType", channel2.pushType);
                jSONObject2.put("deviceToken", channel2.deviceToken);
                jSONObject2.put("priority", channel2.priority);
                // The index i follows iteration order, so the array order matches the list order.
                jSONArray.put(i, jSONObject2);
                i++;
            }
        }
        jSONObject.put("channel", jSONArray);
        return jSONObject.toString();
    }
}
