package com.renvonia.common.router;

import android.content.Context;
import android.content.Intent;

/**
 * Runs before a route declared with @Task opens its page.
 */
public interface RouteInterceptor {
    /**
     * @return true when it took the opening over, so the router does not start the intent
     */
    boolean intercept(Context context, Intent intent);
}
