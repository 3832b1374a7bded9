/*
 * Keeps one process-wide MQTT client and connects it with credentials taken from an auth token.
 * The first connect call picks the server URI from the token's environment and creates the client
 * with in-memory persistence, a timer ping sender and the message callback. Every call then builds
 * fresh connect options and starts an asynchronous connect, and the outcome is reported through
 * the connect callback. reConnect2 works only after connect has created the client.
 */
package com.huawei.lark.push.mqtt.connection.impl;

import android.content.Context;

import com.huawei.lark.push.auth.model.AuthToken;
import com.huawei.lark.push.transport.client.ConnectOptions;
import com.huawei.lark.push.transport.client.MqttClient;
import com.huawei.lark.push.common.log.Logger2;
import com.huawei.lark.push.common.log.PrefixedLogger;
import com.huawei.lark.push.mqtt.endpoint.LocalEndpoint;
import com.huawei.lark.push.mqtt.endpoint.ProdEndpoint;
import com.huawei.lark.push.mqtt.endpoint.SitEndpoint;
import com.huawei.lark.push.mqtt.endpoint.UatEndpoint;
import com.huawei.lark.push.mqtt.logging.PahoLogger;
import com.huawei.lark.push.mqtt.ssl.SslSocketFactoryCreator;
import com.huawei.lark.push.mqtt.connection.MqttConnection;
import com.huawei.lark.push.mqtt.connection.callback.ConnectCallback;
import com.huawei.lark.push.mqtt.connection.callback.MessageCallback;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.l;
import org.eclipse.paho.client.mqttv3.TimerPingSender;

public final class ConnectionManager implements MqttConnection {
    /**
     * Eager singleton, so the constructor runs once, when the class loads.
     */
    private static ConnectionManager instance = new ConnectionManager();

    private String tag = "MqttConnectionManager";

    /**
     * Volatile so that a client created by connect on one thread is seen by reConnect2 on another;
     * this class sets it once and never clears it.
     */
    private volatile MqttClient mqttClient;

    private Logger2 larkPushLog = PrefixedLogger.Holder.INSTANCE;

    /**
     * Every connect call overwrites this value: "sit" gets "tcp" and any other environment gets
     * "tls". It then decides the URI scheme and whether an SSL socket factory is attached.
     */
    private String protocol = "tls";

    private ConnectionManager() {
        org.eclipse.paho.client.mqttv3.a.c.a(PahoLogger.class.getName());
    }

    public static MqttConnection getInstance() {
        return instance;
    }

    @Override
    public final boolean reConnect2() throws MqttException {
        // Fails with an exception rather than returning false, so callers must have called connect
        // at least once.
        if (mqttClient == null) {
            larkPushLog.warn(tag, "reConnect()  mqttClient == null ");
            throw new MqttException(11);
        }

        mqttClient.reconnect();
        return true;
    }

    @Override
    public final boolean connect(Context context, AuthToken authToken,
                                 ConnectCallback connectCallback, MessageCallback messageCallback)
            throws MqttException {
        String environment = authToken.environment;

        // A null environment throws NullPointerException here.
        if (environment.equals("sit")) {
            protocol = "tcp";
        } else {
            protocol = "tls";
        }
        // Only the first call builds the client; later calls reuse its URI and message callback
        // even if the token's environment or callback differ.
        if (mqttClient == null) {
            larkPushLog.debug(tag, "start new mqtt client");
            String protocol = this.protocol;
            String mqttServerUrl;
            switch (environment) {
                case "dev":
                    mqttServerUrl = new LocalEndpoint().buildUri(protocol);
                    break;
                case "sit":
                    mqttServerUrl = new SitEndpoint().buildUri(protocol);
                    break;
                case "pro":
                    mqttServerUrl = new ProdEndpoint().buildUri(protocol);
                    break;
                // Any other value, for example "uat" or "", falls through to the UAT endpoint.
                default:
                    mqttServerUrl = new UatEndpoint().buildUri(protocol);
            }
            String clientId = authToken.clientId;

            org.eclipse.paho.client.mqttv3.persist.MemoryPersistence persistence = new org.eclipse.paho.client.mqttv3.persist.MemoryPersistence();
            TimerPingSender pingSender = new TimerPingSender();

            mqttClient = new MqttClient(mqttServerUrl,
                    clientId,
                    persistence,
                    pingSender);

            mqttClient.setMessageCallback(messageCallback);
        }

        MqttClient client = mqttClient;
        String protocol = this.protocol;
        l options = new ConnectOptions();
        options.i = true;
        options.j = 30;
        options.a_4 = 120;
        options.m = true;
        String userName = authToken.clientId;
        // 用户名不能为空白
        if (userName != null && userName.trim().equals("")) {
            throw new IllegalArgumentException();
        }
        options.e = userName;
        // A null password throws NullPointerException here.
        options.f = authToken.password.toCharArray();
        // 仅tls协议需要加载证书
        if ("tls".equals(protocol)) {
            // createSocketFactory returns null when the certificate fails to load, and that null
            // is stored as is.
            options.g = new SslSocketFactoryCreator().createSocketFactory(context, authToken.environment);
        }
        // Returning true means only that the connect request was issued; success or failure
        // arrives later through connectCallback.
        client.connect(options, null, connectCallback);
        return true;
    }
}
