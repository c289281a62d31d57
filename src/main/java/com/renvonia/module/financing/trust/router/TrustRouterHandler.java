/*
 * Route handler that copies five query parameters of the incoming link straight into
 * TrustShowActivity.start.
 */
package com.renvonia.module.financing.trust.router;

import android.content.Context;
import android.net.Uri;

import com.renvonia.common.router.RouteHandler;
import com.renvonia.module.financing.trust.sdk.TrustShowActivity;

/**
 * Opens the partner's trust display page with the route's channel, products, user name, card
 * number and environment.
 */
public class TrustRouterHandler implements RouteHandler {
    @Override
    public void handle(Context context, Uri uri) {
        // getQueryParameter gives null for a missing parameter, and that null is passed on
        // unchanged; the argument order must match start's parameter list.
        TrustShowActivity.start(context, uri.getQueryParameter("channel"), uri.getQueryParameter("prods"),
                uri.getQueryParameter("name"), uri.getQueryParameter("cardNo"), uri.getQueryParameter("env"));
    }
}
