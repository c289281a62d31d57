/*
 * Thin fluent wrapper over Uri.Builder; toString returns the finished URL.
 */
package com.renvonia.module.base.router;

import android.net.Uri;

/**
 * Builds a router URL scheme://host/path?k=v.
 */
public class RouterBuilder {
    private final Uri.Builder builder;

    private RouterBuilder(String scheme, String host, String path) {
        builder = new Uri.Builder().scheme(scheme).authority(host).path(path);
    }

    public static RouterBuilder create(String scheme, String host, String path) {
        return new RouterBuilder(scheme, host, path);
    }

    public RouterBuilder appendParam(String name, Object value) {
        // Null values are skipped, and others are turned into strings and encoded by Uri.Builder;
        // appendParam("id", 5) adds id=5.
        if (value != null) {
            builder.appendQueryParameter(name, String.valueOf(value));
        }
        return this;
    }

    @Override
    public String toString() {
        return builder.build().toString();
    }
}
