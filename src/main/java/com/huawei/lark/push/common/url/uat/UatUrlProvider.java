/*
 * UAT provider, also the factory default for any unknown name; its host ends in the API path and a
 * slash for direct path appending.
 */
package com.huawei.lark.push.common.url.uat;

import com.huawei.lark.push.common.url.BaseUrlProvider;

public final class UatUrlProvider extends BaseUrlProvider {

    @Override
    protected final String getHost() {
        return "uat.push.example/mcloud/mag/FreeProxyForText/mcloud_push_useropenapi/";
    }

    @Override
    protected final String getName() {
        return "UatUrlProvider";
    }
}
