/*
 * Keeps one shared instance. registerService fills its service map and findService reads it. init
 * only logs the registered names and sets the volatile flag that isInitialized reports, so a
 * thread that reads the flag after init sees it. Registration is expected to happen before init.
 */
package com.elrotec.framework.foundation;

import com.elrotec.framework.plugable.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide registry of the plug-in services. The start registers each service object under
 * "plugin.IServiceName" and then calls init(); callers look the objects up by that name.
 */
public final class Framework {
    private static final String TAG = "Framework";

    private static final Framework INSTANCE = new Framework();

    /**
     * The ConcurrentHashMap lets registration and lookups run on different threads. It rejects
     * null keys and values, so neither the name nor the service may be null. A second registration
     * under the same name replaces the first.
     */
    private final Map<String, Object> services = new ConcurrentHashMap<String, Object>();

    private volatile boolean initialized;

    private Framework() {
    }

    public static Framework getInstance() {
        return INSTANCE;
    }

    /**
     * Marks the start as done; BaseActivity restarts the app while this has not been called.
     */
    public void init() {
        Logger.i(TAG, "init, services: " + services.keySet());
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * @param name "plugin.IServiceName", e.g. "videosdk.IServiceVideoSDK"
     */
    public void registerService(String name, Object service) {
        Logger.d(TAG, "registerService: " + name);
        services.put(name, service);
    }

    /**
     * @return the service registered under the name, or null when none is
     */
    public Object findService(String name) {
        // A null name is answered with null here because the map would throw on a null key. A miss
        // is logged as a warning, not thrown.
        Object service = name == null ? null : services.get(name);
        if (service == null) {
            Logger.w(TAG, "findService, no service: " + name);
        }
        return service;
    }

    /**
     * Same as findService(plugin + "." + serviceName).
     */
    public Object findService(String plugin, String serviceName) {
        return findService(plugin + "." + serviceName);
    }
}
