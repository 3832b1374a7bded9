// Stand-in for Paho's obfuscated name of the connect options (MqttConnectOptions), with the fields the
// push code sets; apply() hands them on to the real options before a connect.
package org.eclipse.paho.client.mqttv3;

import javax.net.SocketFactory;

public class l extends MqttConnectOptions {
    /** keep-alive interval in seconds */
    public int a_4 = 60;
    public String e;
    public char[] f;
    public SocketFactory g;
    /** clean session */
    public boolean i = true;
    /** connection timeout in seconds */
    public int j = 30;
    /** automatic reconnect */
    public boolean m;

    /**
     * The fields reach the real options only when apply() runs.
     */
    public MqttConnectOptions apply() {
        setKeepAliveInterval(a_4);
        setUserName(e);
        setPassword(f);
        setSocketFactory(g);
        setCleanSession(i);
        setConnectionTimeout(j);
        setAutomaticReconnect(m);
        return this;
    }
}
