/*
 * Pairs a map from stored objects to their row ids, which LinkedHashMap keeps in insertion order,
 * with a DatabaseHelper created on the given context.
 */
package com.huawei.videocloud.adapter.memstore;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The stored objects of one class, with their row ids, kept in the table named after the class.
 */
public final class ObjectStore<T> {

    public Map<T, Long> cache = new LinkedHashMap<T, Long>();

    public final DatabaseHelper helper;

    public final Class<T> type;

    public ObjectStore(Class<T> type, Context context) {
        this.type = type;
        this.helper = new DatabaseHelper(context);
    }
}
