/*
 * Wraps fastjson so that null or empty input, and any RuntimeException from parsing, come back as
 * null instead of throwing. fromJson just passes its Class on as a Type.
 */
package com.syvilor.common.util.json;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

/** JSON text to objects and back (fastjson); null when the text can't be read. */
public final class JsonUtils {

    private JsonUtils() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return parseObject(json, type);
    }

    public static <T> T parseObject(String json, Type type) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return JSON.parseObject(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String toJson(Object value) {
        // A null value gives null.
        return value == null ? null : JSON.toJSONString(value);
    }
}
