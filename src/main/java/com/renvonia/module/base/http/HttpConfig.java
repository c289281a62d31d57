/*
 * Holds the base URL that the module's requests share.
 */
package com.renvonia.module.base.http;

import android.content.Context;

/**
 * Where the module APIs send their requests: the app's one server setting, the string resource
 * server_base_url, read at start; until then the same local server.
 */
public class HttpConfig {
    public static final String DEFAULT_BASE_URL = "http://localhost:18080/";
    public static String BASE_URL = DEFAULT_BASE_URL;

    public static void init(Context context) {
        // Looking the resource up by name needs no generated R field. When the app defines none,
        // id is 0 and BASE_URL keeps DEFAULT_BASE_URL.
        int id = context.getResources().getIdentifier("server_base_url", "string", context.getPackageName());
        if (id != 0) {
            BASE_URL = context.getString(id);
        }
    }
}
