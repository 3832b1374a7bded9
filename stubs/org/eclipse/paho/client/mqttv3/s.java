// Stand-in for Paho's obfuscated name of the timer ping sender: Paho's TimerPingSender.
package org.eclipse.paho.client.mqttv3;

public class s extends TimerPingSender {
}
