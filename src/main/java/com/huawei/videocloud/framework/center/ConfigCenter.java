/*
 * Gates one ConfigHolder by key sets kept per consumer. registerConsumer stores each consumer's
 * readable and writable keys and hands it this center. get and set check those sets, and a
 * successful set notifies every consumer that can read the key.
 */
package com.huawei.videocloud.framework.center;

import com.elrotec.framework.plugable.Logger;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 远程配置中心：配置值存于ConfigHolder；每个消费者只能读写它注册的配置项，
 * 一项写入后通知所有可读该项的消费者
 */
public class ConfigCenter implements IConfigFetcher {
    private static final String TAG = "ConfigCenter";

    private final ConfigHolder holder = new ConfigHolder("config_center");

    private final Map<IConfigConsumer, Set<String>> readable = new ConcurrentHashMap<>();

    private final Map<IConfigConsumer, Set<String>> writable = new ConcurrentHashMap<>();

    public void registerConsumer(IConfigConsumer consumer) {
        if (consumer == null) {
            Logger.w(TAG, "registerConsumer, consumer is null.");
            return;
        }
        // Registering a consumer again replaces both of its sets; a null array becomes an empty
        // set, which allows no key.
        readable.put(consumer, toSet(consumer.registerReadableConfig()));
        writable.put(consumer, toSet(consumer.registerWritableConfig()));
        // This runs after both sets are stored, so a consumer that calls get or set from
        // setConfigFetcher already has its permissions.
        consumer.setConfigFetcher(this);
    }

    @Override
    public Object get(String key, IConfigConsumer consumer) {
        Set<String> keys = consumer == null ? null : readable.get(consumer);
        if (keys == null || !keys.contains(key)) {
            Logger.w(TAG, "get, config not readable: " + key);
            return null;
        }
        return holder.getConfig(key);
    }

    @Override
    public boolean set(String key, Object value, IConfigConsumer consumer) {
        Set<String> keys = consumer == null ? null : writable.get(consumer);
        if (keys == null || !keys.contains(key)) {
            Logger.w(TAG, "set, config not writable: " + key);
            return false;
        }
        // If the holder rejects the value, nobody is notified and false is returned.
        if (!holder.setConfig(key, value)) {
            return false;
        }
        // The writer itself is notified if it can also read the key; listeners run on the caller's
        // thread before set returns.
        for (Map.Entry<IConfigConsumer, Set<String>> entry : readable.entrySet()) {
            if (entry.getValue().contains(key)) {
                entry.getKey().onConfigChange(key, value);
            }
        }
        return true;
    }

    private static Set<String> toSet(String[] keys) {
        return keys == null ? new HashSet<String>() : new HashSet<String>(Arrays.asList(keys));
    }
}
