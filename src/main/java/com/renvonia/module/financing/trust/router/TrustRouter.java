/*
 * Declares a deep-link route: the path sxtrust/show, under this interface's host and scheme
 * annotations, is dispatched to TrustRouterHandler with five named query parameters, channel,
 * prods, name, cardNo and env, passed as strings.
 */
package com.renvonia.module.financing.trust.router;

import com.renvonia.common.router.annotation.Param;
import com.renvonia.common.router.annotation.Path;
import com.renvonia.common.router.annotation.RouterHandler;
import com.renvonia.common.router.annotation.RouterHost;
import com.renvonia.common.router.annotation.RouterScheme;

@RouterHost("app.example")
@RouterScheme("yylc")
public interface TrustRouter {

    /**
     * 打开信托展示页
     */
    @Path("sxtrust/show")
    @RouterHandler(TrustRouterHandler.class)
    void showTrust(@Param("channel") String channel,
                   @Param("prods") String prods,
                   @Param("name") String name,
                   @Param("cardNo") String cardNo,
                   @Param("env") String env);
}
