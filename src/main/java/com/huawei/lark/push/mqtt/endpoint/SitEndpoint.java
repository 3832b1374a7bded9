/*
 * Fixed host and ports for the sit environment; EndpointConfig.buildUri chooses which port to use
 * from the protocol.
 */
package com.huawei.lark.push.mqtt.endpoint;

/**
 * sit 环境配置
 */
public final class SitEndpoint extends EndpointConfig {
    @Override
    protected final int getPort() {
        return 11883;
    }

    @Override
    protected final int getSslPort() {
        return 18883;
    }

    @Override
    protected final String getHost() {
        return "mpush-sit.example";
    }
}
