/*
 * Fixed host and ports for the prod environment; EndpointConfig.buildUri chooses which port to use
 * from the protocol.
 */
package com.huawei.lark.push.mqtt.endpoint;

/**
 * prod 环境配置
 */
public final class ProdEndpoint extends EndpointConfig {
    @Override
    protected final int getPort() {
        return 1883;
    }

    @Override
    protected final int getSslPort() {
        return 8883;
    }

    @Override
    protected final String getHost() {
        return "mpush.example";
    }
}
