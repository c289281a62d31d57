/*
 * Serves both ProductRouter routes by URI path. Only "/xybDetail" opens a product; every other
 * path, productlist included, shows the product list for the "type" query parameter. Missing
 * parameters are passed on as null.
 */
package com.renvonia.module.financing.product;

import android.content.Context;
import android.net.Uri;

import com.obrorio.yylc.busi.navigation.BuyNavigator;
import com.renvonia.common.router.RouteHandler;

/** Opens a ProductRouter route as the app's product page: the detail of proType/proCode, or the list for type. */
public class ProductPageHandler implements RouteHandler {
    @Override
    public void handle(Context context, Uri uri) {
        if ("/xybDetail".equals(uri.getPath())) {
            BuyNavigator.openProduct(context, uri.getQueryParameter("proType"), uri.getQueryParameter("proCode"));
        } else {
            BuyNavigator.showProductPackage(context, uri.getQueryParameter("type"));
        }
    }
}
