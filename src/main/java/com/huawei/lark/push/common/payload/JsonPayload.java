/*
 * Payload that serializes itself to a JSON string; toJson may throw JSONException.
 */
package com.huawei.lark.push.common.payload;

import org.json.JSONException;

public interface JsonPayload extends Payload {
    String toJson() throws JSONException;
}
