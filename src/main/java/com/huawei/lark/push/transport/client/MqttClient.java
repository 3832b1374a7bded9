/*
 * Wraps a Paho MqttAsyncClient so that connecting counts as done only after the client has
 * subscribed to its own topic. connect chains the two steps: after a connect success it subscribes
 * at QoS 1, and only then calls callback.onSuccess. A failure at either step goes to
 * callback.onFailure. setMessageCallback must be called before connecting, since every client
 * event goes to messageCallback without a null check.
 */
package com.huawei.lark.push.transport.client;

import com.huawei.lark.push.mqtt.connection.callback.MessageCallback;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.b_2;
import org.eclipse.paho.client.mqttv3.e;
import org.eclipse.paho.client.mqttv3.l;
import org.eclipse.paho.client.mqttv3.n;
import org.eclipse.paho.client.mqttv3.TimerPingSender;

/**
 * Paho MqttAsyncClient的封装。推送消息发往以clientId命名的主题：连接成功后先订阅该主题（QoS 1），
 * 再回调连接成功；自动重连后重新订阅。
 */
public final class MqttClient {
    private final MqttAsyncClient client;

    private final String topic;

    private MessageCallback messageCallback;

    public MqttClient(String serverUri, String clientId, org.eclipse.paho.client.mqttv3.persist.MemoryPersistence persistence, TimerPingSender pingSender)
            throws MqttException {
        client = new MqttAsyncClient(serverUri, clientId, persistence, pingSender);
        topic = clientId;
        client.setCallback(new MqttCallbackExtended() {
            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
                // On the first connect, connect's own listener does the subscribe; only reconnects
                // need it here, or the topic would be subscribed twice.
                if (reconnect) {
                    // Passes a null listener, so a failed resubscribe produces no callback here.
                    subscribe(null);
                }
                messageCallback.connectComplete(reconnect);
            }

            @Override
            public void connectionLost(Throwable cause) {
                messageCallback.onConnectionLost(cause);
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) throws Exception {
                messageCallback.messageArrived(new n(message));
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                messageCallback.deliveryComplete();
            }
        });
    }

    public void setMessageCallback(MessageCallback callback) {
        messageCallback = callback;
    }

    /**
     * Success shows up through connectComplete with reconnect set to true, which resubscribes.
     */
    public void reconnect() throws MqttException {
        client.reconnect();
    }

    public void connect(l options, Object userContext, final b_2 callback) throws MqttException {
        client.connect(options.apply(), userContext, new IMqttActionListener() {
            @Override
            public void onSuccess(final IMqttToken connectToken) {
                subscribe(new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken subscribeToken) {
                        // Reports with the connect token, not the subscribe token.
                        callback.onSuccess(new e(connectToken));
                    }

                    @Override
                    public void onFailure(IMqttToken subscribeToken, Throwable exception) {
                        // Reports a subscribe failure with the subscribe token, even though the
                        // connection itself succeeded.
                        callback.onFailure(new e(subscribeToken), exception);
                    }
                });
            }

            @Override
            public void onFailure(IMqttToken connectToken, Throwable exception) {
                callback.onFailure(new e(connectToken), exception);
            }
        });
    }

    /**
     * An MqttException thrown at once by subscribe goes to the listener's onFailure with a null
     * token, and is dropped when the listener is null.
     */
    private void subscribe(IMqttActionListener listener) {
        try {
            client.subscribe(topic, 1, null, listener);
        } catch (MqttException ex) {
            if (listener != null) {
                listener.onFailure(null, ex);
            }
        }
    }
}
