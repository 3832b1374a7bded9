/*
 * Maps an environment name to the provider for that environment's host, creating a new provider on
 * each call. The network tasks call it from buildUrl with the environment string they were given.
 */
package com.huawei.lark.push.common.url;

import android.support.annotation.VisibleForTesting;

import com.huawei.lark.push.common.url.dev.DevUrlProvider;
import com.huawei.lark.push.common.url.pro.ProUrlProvider;
import com.huawei.lark.push.common.url.sit.SitUrlProvider;
import com.huawei.lark.push.common.url.uat.UatUrlProvider;

public final class UrlProviderFactory {

    /**
     * 返回不同环境的URL构造类.
     *
     * @param environment 环境名称，未知环境时使用uat
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    public static UrlProvider forEnvironment(String environment) {
        UrlProvider provider;
        // Switching on a String throws NullPointerException for a null environment. Matching is
        // exact and case-sensitive, so "uat", "PRO" or any unknown value falls to the default
        // UatUrlProvider.
        switch (environment) {
            case "sit":
                provider = new SitUrlProvider();
                break;
            case "dev":
                provider = new DevUrlProvider();
                break;
            case "pro":
                provider = new ProUrlProvider();
                break;
            default:
                provider = new UatUrlProvider();
                break;
        }
        return provider;
    }
}
