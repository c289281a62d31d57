/*
 * Wraps a LinkedHashMap so values can be added in a chain and read back converted to String,
 * boolean or int; toMap hands out the same map object, so its contents follow later puts.
 */
package com.renvonia.module.base.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A chainable map of named values (request parameters, page data handed through LiveData).
 */
public class MapUtil {
    /**
     * Insertion order is kept, so toMap iterates in the order of first put; putting a key again
     * replaces its value but keeps its place.
     */
    private final Map<String, Object> map = new LinkedHashMap<>();

    public MapUtil put(String key, Object value) {
        map.put(key, value);
        return this;
    }

    public Object get(String key) {
        return map.get(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T getObject(String key) {
        // The cast is unchecked: a wrong T fails with ClassCastException where the caller assigns
        // the result, not here.
        return (T) map.get(key);
    }

    public String getString(String key) {
        Object value = map.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public boolean getBoolean(String key) {
        Object value = map.get(key);
        // Anything but a Boolean is judged by its text: "TRUE" gives true, "1" gives false, and an
        // absent key reads as "null", which is false.
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        // The default is used only when the key is absent or maps to null; a value such as "yes"
        // still reads false.
        return map.get(key) == null ? defaultValue : getBoolean(key);
    }

    public int getInt(String key) {
        Object value = map.get(key);
        // Numbers are truncated, so 3.9 gives 3; any other value is parsed as text, and an absent
        // key throws NumberFormatException from parsing "null".
        return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value));
    }

    public Map<String, Object> toMap() {
        return map;
    }
}
