/*
 * Default RouteInterceptor that never takes over a route.
 */
package com.renvonia.module.base.router;

import android.content.Context;
import android.content.Intent;

import com.renvonia.common.router.RouteInterceptor;

/**
 * Task of a route declared with @Task: runs before the page opens; this one lets it open.
 * Subclasses take the opening over by answering true.
 */
public class RouterTask implements RouteInterceptor {
    @Override
    public boolean intercept(Context context, Intent intent) {
        // Looks at neither argument, so every route passes through.
        return false;
    }
}
