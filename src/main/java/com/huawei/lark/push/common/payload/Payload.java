/*
 * Common supertype for payloads; it declares no methods.
 */
package com.huawei.lark.push.common.payload;

public interface Payload {
}
