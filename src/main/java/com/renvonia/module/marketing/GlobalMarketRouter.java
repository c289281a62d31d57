/*
 * Declares one route under the yylc scheme and the page.ly host. The path globalMarketWeb maps to
 * openGlobalMarket, whose annotated parameters name the values it receives, and
 * GlobalMarketHandler handles the call.
 */
package com.renvonia.module.marketing;

import com.renvonia.common.router.annotation.Param;
import com.renvonia.common.router.annotation.Path;
import com.renvonia.common.router.annotation.RouterHandler;
import com.renvonia.common.router.annotation.RouterHost;
import com.renvonia.common.router.annotation.RouterScheme;

/**
 * 全局营销活动Router
 * <p>
 */
@RouterHost("page.ly")
@RouterScheme("yylc")
public interface GlobalMarketRouter {

    @Path("globalMarketWeb")
    @RouterHandler(GlobalMarketHandler.class)
    void openGlobalMarket(@Param("webFolder") String webFolder, @Param("webStartPage") String webStartPage,
                          @Param("url") String url, @Param("disablePullRefresh") boolean disablePullRefresh);
}
