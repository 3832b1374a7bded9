/*
 * Maps objects to the platform's XML and back by reflection. write renders maps, beans and
 * collections recursively into a StringBuilder. read walks Beans.fields of the target type, finds
 * each field's child element and converts it with value, which recurses into read for nested beans
 * and item by item for lists. Field renaming through wireNames applies only when reading.
 */
package com.elrotec.plugable.api.videosdk;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The XML of the video SDK's requests and replies: each field of a request or reply bean is an
 * element of the same name; a list is an element holding one element per item.
 */
final class XmlWire {

    private XmlWire() {
    }

    /**
     * Writes the value as an element of that name: a map or bean as its entries or fields, a
     * collection as one element per item, anything else as text. Null writes nothing.
     */
    static void write(StringBuilder out, String name, Object value) {
        if (value == null) {
            return;
        }
        out.append('<').append(name).append('>');
        if (value instanceof Collection) {
            for (Object item : (Collection<?>) value) {
                // Each item is named after its own class in lower case, so a list of Vod writes
                // vod children inside the list's element.
                write(out, item.getClass().getSimpleName().toLowerCase(Locale.ROOT), item);
            }
        } else if (isText(value.getClass())) {
            // & is replaced first so that the &lt; added next is not escaped a second time.
            out.append(String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;"));
        } else {
            Map<?, ?> entries = value instanceof Map ? (Map<?, ?>) value : Beans.fieldsOf(value);
            for (Map.Entry<?, ?> entry : entries.entrySet()) {
                write(out, String.valueOf(entry.getKey()), entry.getValue());
            }
        }
        out.append("</").append(name).append('>');
    }

    /**
     * A bean of the type filled from the element: each field from the child element of its name,
     * or of the name that wireNames gives for it.
     */
    static <T> T read(Element element, Class<T> type, Map<String, String> wireNames) {
        Map<String, Object> values = new HashMap<>();
        for (java.lang.reflect.Field field : Beans.fields(type)) {
            String wireName = wireNames.get(field.getName());
            // wireNames is keyed by Java field name and names the element to read instead, e.g.
            // results is read from keylist.
            Element child = child(element, wireName == null ? field.getName() : wireName);
            // A missing child leaves the field out, so create keeps its default of null, 0 or
            // false.
            if (child != null) {
                values.put(field.getName(), value(child, field.getGenericType(), wireNames));
            }
        }
        return Beans.create(type, values);
    }

    /** The first child element of that name, or null. */
    private static Element child(Element parent, String name) {
        // Only direct children are searched, and the first match wins.
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && node.getNodeName().equals(name)) {
                return (Element) node;
            }
        }
        return null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object value(Element element, Type type, Map<String, String> wireNames) {
        if (type instanceof ParameterizedType) {
            // Every parameterized field is read as a list of its first type argument, with each
            // child element one item whatever its name: <vodlist><vod/><vod/></vodlist> gives two
            // items.
            Type itemType = ((ParameterizedType) type).getActualTypeArguments()[0];
            List<Object> items = new ArrayList<>();
            for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
                if (node instanceof Element) {
                    items.add(value((Element) node, itemType, wireNames));
                }
            }
            return items;
        }
        Class valueType = (Class) type;
        String text = element.getTextContent().trim();
        if (valueType == String.class) {
            return text;
        }
        if (!isText(valueType)) {
            return read(element, valueType, wireNames);
        }
        // Empty text for a number, enum or boolean gives null, which create skips.
        if (text.isEmpty()) {
            return null;
        }
        if (valueType == int.class || valueType == Integer.class) {
            return Integer.valueOf(text);
        }
        if (valueType == long.class || valueType == Long.class) {
            return Long.valueOf(text);
        }
        if (valueType.isEnum()) {
            return Enum.valueOf(valueType, text);
        }
        // Anything else reads as a boolean: 1, or true in any letter case, gives true, so 0 or yes
        // gives false.
        return "1".equals(text) || Boolean.parseBoolean(text);
    }

    private static boolean isText(Class<?> type) {
        return type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type)
                || type == Boolean.class || type.isEnum();
    }
}
