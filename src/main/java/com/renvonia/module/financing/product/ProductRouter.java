/*
 * Route declarations for the router: scheme, host, path and params describe each URI.
 * ProductPageHandler matches the path "/xybDetail" and reads the same parameter names, so both
 * must change together.
 */
package com.renvonia.module.financing.product;

import com.renvonia.common.router.annotation.Param;
import com.renvonia.common.router.annotation.Path;
import com.renvonia.common.router.annotation.RouterHandler;
import com.renvonia.common.router.annotation.RouterHost;
import com.renvonia.common.router.annotation.RouterScheme;

/** The app's product pages: a product's detail, the product list for a code. */
@RouterScheme("yylc")
@RouterHost("page.ly")
public interface ProductRouter {

    @RouterHandler(ProductPageHandler.class)
    @Path("xybDetail")
    void openProductDetail(@Param("proType") String proType, @Param("proCode") String proCode);

    @RouterHandler(ProductPageHandler.class)
    @Path("productlist")
    void openProductList(@Param("type") String type);
}
