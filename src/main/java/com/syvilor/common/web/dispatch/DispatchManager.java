/*
 * Creates a new handler for each action definition by reflection and records it under every
 * request code it declares. A later result carrying one of those codes can then be routed back
 * through getHandler. One shared instance holds the map, and every access to it is synchronized on
 * the map.
 */
package com.syvilor.common.web.dispatch;

import android.util.SparseArray;

import com.syvilor.common.web.WebLogger;
import com.syvilor.common.web.dispatch.bean.ActionDef;
import com.syvilor.common.web.dispatch.c.Handler2;

/** Makes the handler of each action and remembers which handler waits for which request code. */
public final class DispatchManager {

    private static final DispatchManager INSTANCE = new DispatchManager();

    private final SparseArray<Handler2> handlersByRequestCode = new SparseArray<Handler2>();

    public static DispatchManager getInstance() {
        return INSTANCE;
    }

    public Handler2 createHandler(ActionDef def) {
        Handler2 handler;
        try {
            // Requires an accessible no-argument constructor; a failure is logged, then rethrown
            // naming module/name.
            handler = def.getHandlerClass().newInstance();
        } catch (Exception e) {
            WebLogger.getInstance().error(e);
            throw new IllegalStateException("handler of " + def.getModule() + "/" + def.getName(), e);
        }
        int[] codes = handler.getRequestCodes();
        if (codes != null) {
            synchronized (handlersByRequestCode) {
                for (int code : codes) {
                    // A code that is already mapped is replaced, so only the newest handler
                    // declaring a code gets its results; entries are never removed here.
                    handlersByRequestCode.put(code, handler);
                }
            }
        }
        return handler;
    }

    public Handler2 getHandler(int requestCode) {
        synchronized (handlersByRequestCode) {
            // Null when no created handler has declared this code.
            return handlersByRequestCode.get(requestCode);
        }
    }
}
