/*
 * Holds the connection flags that MqttManager reads and writes directly. reset clears connecting
 * and connected but keeps connectedOnce, which the manager uses to choose a reconnect over a fresh
 * connect.
 */
package com.huawei.lark.push.mqtt.service.connection;

import com.huawei.lark.push.common.log.Logger2;
import com.huawei.lark.push.common.log.PrefixedLogger;

final class MqttConnectState {
    String tag = "MqttConnectState";
    Logger2 log = PrefixedLogger.PrefixedLoggerHolder.INSTANCE;
    //正在连接中
    boolean connecting;
    //已经连接成功
    boolean connected;
    //标示之前是否已经连接过了
    boolean connectedOnce;

    final void reset() {
        this.connected = false;
        this.connecting = false;
        log.warn(tag, "mqtt 连接失败或者断开");
    }
}
