/*
 * Converts between strings and objects with fastjson, and passes plain strings through untouched
 * in both directions.
 */
package com.syvilor.common.web.dispatch.e;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

public class JsonUtils {

    @Nullable
    public static <T> T parseObject(@NonNull String text, @NonNull Type type) {

        // Only a Class yields a name; generic types such as a parameterized List yield none and
        // always go to fastjson. Any simple name starting with String, StringBuilder included,
        // returns the text itself.
        String typeName = type instanceof Class ? ((Class) type).getSimpleName() : "";

        return isStringType(typeName) ? (T) text :
                JSON.parseObject(text, type);
    }

    public static String toJsonString(@Nullable Object value) {
        if (value == null) {
            // Null input and serialization failures both give an empty string, never null.
            return "";
        }
        try {
            return value instanceof String ? (String) value : JSON.toJSONString(value);
        } catch (Exception e) {
            return "";
        }
    }

    private static boolean isStringType(String name) {
        return name.startsWith("String");
    }
}
