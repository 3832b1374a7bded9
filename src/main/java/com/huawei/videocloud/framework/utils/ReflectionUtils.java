/*
 * Reads a field by name through reflection, turning off the access check.
 */
package com.huawei.videocloud.framework.utils;

import com.elrotec.framework.plugable.Logger;

import java.lang.reflect.Field;

/**
 * Reflection helpers.
 */
public final class ReflectionUtils {
    private static final String TAG = "ReflectionUtils";

    private ReflectionUtils() {
    }

    /**
     * @return the value of the named field of the class on the object, or null when it cannot be
     *         read
     */
    public static Object getFieldValue(Class<?> clazz, String fieldName, Object object) {
        try {
            // getDeclaredField sees only fields declared by clazz itself, not inherited ones, so
            // the declaring class must be passed. For an instance field, a null object throws, and
            // that is reported as null. A null result cannot tell a failure from a field that
            // holds null.
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (NoSuchFieldException | IllegalAccessException | RuntimeException e) {
            Logger.w(TAG, "getFieldValue failed: " + fieldName + ", " + e);
            return null;
        }
    }
}
