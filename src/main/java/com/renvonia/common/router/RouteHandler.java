/*
 * Route target run in code, given the context and the parsed URL including its query.
 */
package com.renvonia.common.router;

import android.content.Context;
import android.net.Uri;

/**
 * Handles a route declared with @RouterHandler; gets the whole URL with its parameters.
 */
public interface RouteHandler {
    void handle(Context context, Uri uri);
}
