/*
 * Production provider; its host string already includes the API path and ends with a slash, so
 * endpoint paths such as token append directly.
 */
package com.huawei.lark.push.common.url.pro;

import com.huawei.lark.push.common.url.BaseUrlProvider;

public final class ProUrlProvider extends BaseUrlProvider {
    @Override
    protected final String getHost() {
        return "pro.push.example/mcloud/mag/FreeProxyForText/mpush_uapi/";
    }

    @Override
    protected final String getName() {
        return "ProUrlProvider";
    }

}
