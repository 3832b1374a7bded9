// Stand-in for Paho's obfuscated name of a received message (MqttMessage); field a is its payload.
package org.eclipse.paho.client.mqttv3;

public class n {
    public final byte[] a;

    public n(MqttMessage message) {
        a = message.getPayload();
    }
}
