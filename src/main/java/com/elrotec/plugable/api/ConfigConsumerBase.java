/*
 * Subclasses pass their readable and writable item names to the constructor. The config centre
 * reads them back through the register methods, hands over its fetcher through setConfigFetcher,
 * and reports writes through onConfigChange, which a subclass overrides when it needs to.
 */
package com.elrotec.plugable.api;

import com.huawei.videocloud.framework.center.IConfigConsumer;
import com.huawei.videocloud.framework.center.IConfigFetcher;

/**
 * Base of the plug-in services that the config centre registers (LoadConfigStartUp): the config
 * items a service reads and writes, and the fetcher it reaches them with.
 */
public abstract class ConfigConsumerBase implements IConfigConsumer {
    private final String[] readable;
    private final String[] writable;

    protected IConfigFetcher configFetcher;

    /**
     * Both arrays must be non-null. They are copied here and again on each register call, so
     * neither the caller's array nor the config centre's can change the lists.
     */
    protected ConfigConsumerBase(String[] readable, String[] writable) {
        this.readable = readable.clone();
        this.writable = writable.clone();
    }

    /** The text item, or null before the config centre is up or when it is not set. */
    protected String getConfig(String key) {
        // The fetched value is cast to String, so an item stored as another type fails with
        // ClassCastException.
        return configFetcher == null ? null : (String) configFetcher.get(key, this);
    }

    @Override
    public void setConfigFetcher(IConfigFetcher configFetcher) {
        this.configFetcher = configFetcher;
    }

    @Override
    public String[] registerReadableConfig() {
        return readable.clone();
    }

    @Override
    public String[] registerWritableConfig() {
        return writable.clone();
    }

    /** A readable item was written; nothing to do unless a service says otherwise. */
    @Override
    public void onConfigChange(String key, Object obj) {
    }
}
