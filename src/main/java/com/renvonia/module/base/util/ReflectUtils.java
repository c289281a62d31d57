/*
 * Walks an object's class chain upward and returns the concrete class given at one position by the
 * first generic superclass that resolves it, so code can learn a subclass's chosen type argument
 * at run time.
 */
package com.renvonia.module.base.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads the type arguments an object's class gives its generic superclass.
 */
public class ReflectUtils {
    /** The class of the superclass's type argument at the index, or null. */
    public static Class<?> getGenericClass(Object object, int index) {
        // The walk stops before Object; a level whose superclass is not parameterized, or whose
        // argument at the index is not a class, sends the search one level up.
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (index < args.length) {
                    Type arg = args[index];
                    // A parameterized argument yields its raw type, so List<String> gives List; a
                    // bare type variable such as T is neither kind and is skipped.
                    if (arg instanceof ParameterizedType) arg = ((ParameterizedType) arg).getRawType();
                    if (arg instanceof Class) return (Class<?>) arg;
                }
            }
        }
        // Reached when no level resolves the index, including an index past every argument list.
        return null;
    }
}
