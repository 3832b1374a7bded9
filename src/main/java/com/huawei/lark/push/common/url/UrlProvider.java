/*
 * One URL getter per push endpoint, each taking the scheme to use. BaseUrlProvider implements all
 * of them by appending a fixed path to the environment's host.
 */
package com.huawei.lark.push.common.url;

import java.net.URL;

public interface UrlProvider {
    URL getUnbindUrl(String protocol);

    URL getBindUrl(String protocol);

    URL getTopicSubUrl(String protocol);

    URL getTopicUnsubUrl(String protocol);

    URL getDeviceRegUrl(String protocol);

    URL getDeviceDeregUrl(String protocol);

    URL getTokenUrl(String protocol);

    URL getReceiptUrl(String protocol);

    URL getUploadUrl(String protocol);

    URL getChannelPingUrl(String protocol);

    URL getChannelReportUrl(String protocol);
}
