/*
 * Holds one MemService reference that is set at construction and can be reassigned within the
 * package.
 */
package com.huawei.videocloud.controller.content.impl;

import com.huawei.videocloud.sdk.MemService;

final class MemServiceHolder {

    MemService memService;

    MemServiceHolder(MemService memService) {
        this.memService = memService;
    }
}
