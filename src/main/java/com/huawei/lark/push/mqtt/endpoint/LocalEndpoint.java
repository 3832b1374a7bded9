package com.huawei.lark.push.mqtt.endpoint;

/**
 * 本地调式 endpoint
 */
public final class LocalEndpoint extends EndpointConfig {
    @Override
    protected final int getPort() {
        return 8088;
    }

    @Override
    protected final int getSslPort() {
        return 453;
    }

    @Override
    protected final String getHost() {
        return "10.0.3.2";
    }
}
