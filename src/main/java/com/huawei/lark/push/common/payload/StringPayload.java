/*
 * Payload rendered as plain text through toText rather than as JSON.
 */
package com.huawei.lark.push.common.payload;

public interface StringPayload extends Payload {
    String toText();
}
