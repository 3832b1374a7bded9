/*
 * Predicate that decides whether to accept a DeviceAppPayload together with a string.
 */
package com.huawei.lark.push.common.payload;

import com.huawei.lark.push.common.payload.json.DeviceAppPayload;

public interface PayloadFilter {

    boolean accept(DeviceAppPayload deviceAppPayload, String str);
}
