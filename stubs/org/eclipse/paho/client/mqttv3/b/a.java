// Stand-in for Paho's obfuscated name of the in-memory persistence: Paho's MemoryPersistence.
package org.eclipse.paho.client.mqttv3.b;

import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class a extends MemoryPersistence {
}
