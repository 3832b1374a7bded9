/*
 * Builds each endpoint URL as scheme + "://" + host + fixed path, so subclasses provide only a
 * host and a name. The eleven public getters differ only in the path constant they pass to the
 * private buildUrl, which also chooses the default scheme and turns a malformed URL into a logged
 * null.
 */
package com.huawei.lark.push.common.url;

import android.text.TextUtils;

import com.huawei.lark.push.common.log.PrefixedLogger;

import java.net.MalformedURLException;
import java.net.URL;

public abstract class BaseUrlProvider implements UrlProvider {
    /**
     * Used only as the log tag when a URL cannot be built.
     */
    protected String providerName;
    private static final String DEVICE_DEREG = "device/dereg";
    private static final String DEVICE_REG = "device/reg";
    private static final String USER_DEVICE_UNBIND = "user/device/unbind";
    private static final String USER_DEVICE_BIND = "user/device/bind";
    private static final String TOPIC_UNSUB = "topic/unsub";
    private static final String TOPIC_SUB = "topic/sub";
    private static final String RECEIPT = "receipt";
    private static final String UPLOAD = "upload";
    private static final String TOKEN = "token";
    private static final String DEVICE_CHANNEL_PING = "device/channelPingPong";
    private static final String DATA_REPORTWITHREQID = "device/channelReport";

    /**
     * Gets host.
     *
     * @return the host
     */
    protected abstract String getHost();

    /**
     * Gets name.
     *
     * @return the name
     */
    protected abstract String getName();

    protected BaseUrlProvider() {
        // getName runs from this superclass constructor before subclass initialisation; the shown
        // overrides return literals, so the name is already correct here.
        providerName = getName();
    }

    @Override
    public final URL getUnbindUrl(String protocol) {
        return buildUrl(protocol, USER_DEVICE_UNBIND);
    }

    @Override
    public final URL getBindUrl(String protocol) {
        return buildUrl(protocol, USER_DEVICE_BIND);
    }

    @Override
    public final URL getTopicSubUrl(String protocol) {
        return buildUrl(protocol, TOPIC_SUB);
    }

    @Override
    public final URL getTopicUnsubUrl(String protocol) {
        return buildUrl(protocol, TOPIC_UNSUB);
    }

    @Override
    public final URL getDeviceRegUrl(String protocol) {
        return buildUrl(protocol, DEVICE_REG);
    }

    @Override
    public final URL getDeviceDeregUrl(String protocol) {
        return buildUrl(protocol, DEVICE_DEREG);
    }

    @Override
    public final URL getTokenUrl(String protocol) {
        return buildUrl(protocol, TOKEN);
    }

    @Override
    public final URL getReceiptUrl(String protocol) {
        return buildUrl(protocol, RECEIPT);
    }

    @Override
    public final URL getUploadUrl(String protocol) {
        return buildUrl(protocol, UPLOAD);
    }

    @Override
    public final URL getChannelPingUrl(String protocol) {
        return buildUrl(protocol, DEVICE_CHANNEL_PING);
    }

    @Override
    public final URL getChannelReportUrl(String protocol) {
        return buildUrl(protocol, DATA_REPORTWITHREQID);
    }

    private URL buildUrl(String scheme, String path) {
        // A null or empty scheme falls back to http; the shown tasks always pass https.
        scheme = TextUtils.isEmpty(scheme) ? "http" : scheme;
        URL url = null;
        try {
            url = new URL(scheme + "://" + getHost() + path);
        } catch (MalformedURLException e) {
            // The error is logged and url stays null, which the calling getter returns unchanged
            // to its caller.
            PrefixedLogger.PrefixedLoggerHolder.instance.error(providerName, "getUrl", e);
        }
        return url;
    }
}
