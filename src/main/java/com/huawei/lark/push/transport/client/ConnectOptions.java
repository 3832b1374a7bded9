package com.huawei.lark.push.transport.client;

import org.eclipse.paho.client.mqttv3.l;

/**
 * MQTT连接参数
 */
public class ConnectOptions extends l {
}
