// Stand-in for Paho's obfuscated name of the connect listener (IMqttActionListener), in the form the push code implements.
package org.eclipse.paho.client.mqttv3;

public interface b_2 {
    void onSuccess(e token);

    void onFailure(e token, Throwable exception);
}
