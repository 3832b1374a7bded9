/*
 * Reflection helpers that build a bean from field names and values and read a bean back into such
 * a map, covering the private instance fields of the class and its superclasses. fields is the
 * shared field walk that create, fieldsOf and XmlWire all rely on.
 */
package com.elrotec.plugable.api.videosdk;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and fills the fields of the plug-in API's beans, which have no setters for what the
 * services fill in (and, for what the pages set, no getters).
 */
public final class Beans {

    private Beans() {
    }

    /** A new bean of the type with the fields set: names and values in turn. */
    public static <T> T create(Class<T> type, Object... namesAndValues) {
        Map<String, Object> values = new LinkedHashMap<>();
        // Arguments are taken in pairs, so ("id", "7", "name", "x") gives two entries; with an odd
        // count the last namesAndValues[i + 1] runs past the array and throws.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            values.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return create(type, values);
    }

    /** A new bean of the type with the named fields set. */
    public static <T> T create(Class<T> type, Map<String, ?> values) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            // The no-argument constructor may be private; if it is absent, the lookup fails and
            // surfaces as the IllegalArgumentException below.
            constructor.setAccessible(true);
            T bean = constructor.newInstance();
            for (Field field : fields(type)) {
                // Null values and names without a field are skipped, so those fields keep their
                // defaults; a value of the wrong type makes Field.set throw an unchecked
                // IllegalArgumentException.
                if (values.get(field.getName()) != null) {
                    field.set(bean, values.get(field.getName()));
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot fill " + type, e);
        }
    }

    /** The fields of a bean by name, in declaration order, null ones left out. */
    public static Map<String, Object> fieldsOf(Object bean) {
        Map<String, Object> values = new LinkedHashMap<>();
        try {
            for (Field field : fields(bean.getClass())) {
                // Null fields are left out of the map, so XmlWire.write emits no element for them.
                if (field.get(bean) != null) {
                    values.put(field.getName(), field.get(bean));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
        return values;
    }

    /** The instance fields of the type and its superclasses, made accessible. */
    static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        // Fields of the class itself come first, then those of each superclass, up to but not
        // including Object.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
