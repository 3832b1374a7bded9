// Stand-in for Paho's obfuscated name of its LoggerFactory: a(className) = setLogger.
package org.eclipse.paho.client.mqttv3.a;

import org.eclipse.paho.client.mqttv3.logging.LoggerFactory;

public class c {
    public static void a(String loggerClassName) {
        LoggerFactory.setLogger(loggerClassName);
    }
}
