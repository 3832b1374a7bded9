/*
 * Null-safe emptiness checks in which null counts as empty, for collections, maps and object
 * arrays alike.
 */
package com.huawei.videocloud.framework.utils;

import java.util.Collection;
import java.util.Map;

/**
 * Empty checks for collections, maps and arrays.
 */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * Takes Object[] only; a primitive array such as int[] does not match this overload.
     */
    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
