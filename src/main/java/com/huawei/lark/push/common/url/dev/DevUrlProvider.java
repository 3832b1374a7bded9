/*
 * Dev-environment provider whose host is UrlConstants.devHost, so its URLs follow the
 * lark.push.devHost system property rather than a built-in string.
 */
package com.huawei.lark.push.common.url.dev;

import com.huawei.lark.push.common.url.BaseUrlProvider;
import com.huawei.lark.push.common.url.UrlConstants;

public final class DevUrlProvider extends BaseUrlProvider {
    @Override
    protected final String getHost() {
        return UrlConstants.devHost;
    }

    @Override
    protected final String getName() {
        return "DevUrlProvider";
    }
}
