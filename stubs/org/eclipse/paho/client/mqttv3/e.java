// Stand-in for Paho's obfuscated name of the connect token (IMqttToken) handed to ConnectCallback; it holds the real Paho token.
package org.eclipse.paho.client.mqttv3;

public class e {
    public final IMqttToken a;

    public e(IMqttToken token) {
        a = token;
    }

    @Override
    public String toString() {
        return String.valueOf(a);
    }
}
