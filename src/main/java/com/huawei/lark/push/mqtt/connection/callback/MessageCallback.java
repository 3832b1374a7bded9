package com.huawei.lark.push.mqtt.connection.callback;

import org.eclipse.paho.client.mqttv3.j;

/**
 * paho 消息回调
 */
public interface MessageCallback extends j {

}
