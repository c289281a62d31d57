/*
 * Declares one route: a link with the yylc scheme, the app.invest.example host and the
 * auction/order path maps to AuctionOrderActivity.
 */
package com.renvonia.module.financing.trade.auction.router;

import com.renvonia.common.router.annotation.Activity;
import com.renvonia.common.router.annotation.Param;
import com.renvonia.common.router.annotation.Path;
import com.renvonia.common.router.annotation.RouterHost;
import com.renvonia.common.router.annotation.RouterScheme;
import com.renvonia.module.financing.trade.auction.AuctionOrderActivity;

@RouterHost("app.invest.example")
@RouterScheme("yylc")
public interface AuctionOrderRouter {
    @Path("auction/order")
    @Activity(AuctionOrderActivity.class)
    void openOrder(@Param("prodCode") String prodCode);
}
