package com.huawei.lark.push.mqtt.connection.callback;

import org.eclipse.paho.client.mqttv3.b_2;

/**
 * paho 连接回调
 */
public interface ConnectCallback extends b_2 {
}
