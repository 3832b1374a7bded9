/*
 * Static helpers over one shared Gson instance: one turns an object into JSON, the other turns a
 * JSON array into a typed list.
 */
package com.huawei.videocloud.framework.component.parser;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON (de)serialisation of data objects, through Gson.
 */
public final class JSONParser {

    private static final Gson GSON = new Gson();

    private JSONParser() {
    }

    public static String toJSON(Object object) {
        return GSON.toJson(object);
    }

    /**
     * @return the objects of the JSON array, each read as the class
     */
    public static <T> List<T> fromJSONArray(Class<T> clazz, String json) {
        List<T> list = new ArrayList<T>();
        // Throws if the text is malformed or its root is not an array. Each element is then read
        // separately into clazz, so "[]" gives an empty list.
        for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
            list.add(GSON.fromJson(element, clazz));
        }
        return list;
    }
}
