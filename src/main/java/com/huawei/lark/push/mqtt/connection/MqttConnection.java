package com.huawei.lark.push.mqtt.connection;

import android.content.Context;

import com.huawei.lark.push.auth.model.AuthToken;
import com.huawei.lark.push.mqtt.connection.callback.ConnectCallback;
import com.huawei.lark.push.mqtt.connection.callback.MessageCallback;

import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * mqtt连接管理
 */
public interface MqttConnection {
    /**
     * 使用已创建的mqtt客户端重连一次mqtt连接。
     * @return boolean，是否正常重连
     * @throws MqttException 尚未创建mqtt客户端，或重连失败
     */
    boolean reConnect2() throws MqttException;

    /**
     * 调用 mqtt连接的包装方法。
     * @param context android sdk context
     * @param authToken mqtt agent 认证信息
     * @param connectCallback mqtt 连接回调
     * @param messageCallback mqtt 消息回调
     * @return boolean，是否正常连接
     * @throws MqttException 连接失败
     */
    boolean connect(Context context, AuthToken authToken, ConnectCallback connectCallback,
            MessageCallback messageCallback) throws MqttException;
}
