// Stand-in for Paho's obfuscated name of the message callback (MqttCallbackExtended), in the form the push code implements.
package org.eclipse.paho.client.mqttv3;

public interface j {
    void onConnectionLost(Throwable cause);

    void messageArrived(n message) throws Exception;

    void deliveryComplete();

    void connectComplete(boolean reconnect);
}
