/*
 * Picks the type that argument JSON is read as: the declared type when there is one, else
 * fastjson's JSONObject, so untyped arguments still parse as a generic object.
 */
package com.syvilor.common.web.dispatch.e;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Type;

/** The type an action's argument text is read as: its declared type, else a JSON object. */
public final class TypeResolver {

    private TypeResolver() {
    }

    public static Type resolve(Type declared) {
        return declared != null ? declared : JSONObject.class;
    }
}
