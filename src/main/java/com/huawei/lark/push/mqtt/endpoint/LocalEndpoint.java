/*
 * Debug endpoint whose host and both ports come from JVM system properties, each falling back to a
 * built-in default when the property is absent.
 */
package com.huawei.lark.push.mqtt.endpoint;

/**
 * 本地调式 endpoint
 */
public final class LocalEndpoint extends EndpointConfig {
    @Override
    protected final int getPort() {
        // Integer.getInteger also returns the default when the property is set but does not parse
        // as an integer.
        return Integer.getInteger("lark.push.mqtt.port", 8088);
    }

    @Override
    protected final int getSslPort() {
        return Integer.getInteger("lark.push.mqtt.sslPort", 453);
    }

    @Override
    protected final String getHost() {
        return System.getProperty("lark.push.mqtt.host", "10.0.3.2");
    }
}
