/*
 * Builds a broker URI from the host and two ports that each subclass supplies, with one subclass
 * per environment.
 */
package com.huawei.lark.push.mqtt.endpoint;

/**
 * MQTT 服务端地址配置
 */
public abstract class EndpointConfig {
    /**
     * Package-private, so subclasses can only be declared in this package.
     */
    EndpointConfig() {
    }

    public final String buildUri(String protocol) {
        // Matching is exact and case-sensitive, so "TLS", null or any other value falls through to
        // the plain tcp scheme and port.
        if ("tls".equals(protocol) || "ssl".equals(protocol)) {
            return "ssl://" + getHost() + ":" + getSslPort();
        }
        return "tcp://" + getHost() + ":" + getPort();
    }

    protected abstract int getPort();

    protected abstract int getSslPort();

    protected abstract String getHost();
}
