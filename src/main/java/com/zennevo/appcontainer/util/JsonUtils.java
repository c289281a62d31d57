/*
 * Every public method re-parses the given text with fastjson through parse, then reads one key of
 * the top-level object, so each call costs a full parse. Values that are not strings reach callers
 * as their JSON text.
 */
package com.zennevo.appcontainer.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads one key of a JSON object given as text. A nested object or array comes back as its JSON
 * text; a missing key, bad JSON or null text give null (getString), false, or an empty list or map.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    private static JSONObject parse(String json) {
        // Null or empty text is treated like bad JSON.
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            Object parsed = JSON.parse(json);
            // Valid JSON whose top level is an array or a plain value counts as no object, so
            // every reader gives its empty result.
            return parsed instanceof JSONObject ? (JSONObject) parsed : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String getString(String json, String key) {
        JSONObject object = parse(json);
        // A key that is present with a JSON null value reads as missing.
        if (object == null || object.get(key) == null) {
            return null;
        }
        Object value = object.get(key);
        // Example: {"n":5} gives "5", and {"o":{"a":1}} gives {"a":1} as text.
        return value instanceof String ? (String) value : JSON.toJSONString(value);
    }

    public static boolean hasKey(String json, String key) {
        JSONObject object = parse(json);
        // Unlike getString, this is true for a key whose value is null, as in {"a":null}.
        return object != null && object.containsKey(key);
    }

    public static ArrayList<String> getList(String json, String key) {
        ArrayList<String> list = new ArrayList<String>();
        JSONObject object = parse(json);
        JSONArray array = object == null ? null : object.getJSONArray(key);
        if (array != null) {
            for (Object item : array) {
                // Null elements stay null, and numbers and objects become JSON text, so
                // [1,"x",{"a":2}] gives "1", "x" and {"a":2}.
                list.add(item == null ? null : item instanceof String ? (String) item : JSON.toJSONString(item));
            }
        }
        return list;
    }

    public static HashMap<String, String> getMap(String json, String key) {
        HashMap<String, String> map = new HashMap<String, String>();
        JSONObject object = parse(json);
        // A missing key leaves the map empty; nested values are flattened to JSON text as in
        // getList.
        JSONObject inner = object == null ? null : object.getJSONObject(key);
        if (inner != null) {
            for (Map.Entry<String, Object> entry : inner.entrySet()) {
                Object value = entry.getValue();
                map.put(entry.getKey(), value == null ? null : value instanceof String ? (String) value : JSON.toJSONString(value));
            }
        }
        return map;
    }
}
