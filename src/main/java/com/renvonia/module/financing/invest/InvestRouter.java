/*
 * Binds openAutoInvest to a route made from the interface's scheme and host plus the method's
 * path, targeting AutoInvestActivity through the router annotations.
 */
package com.renvonia.module.financing.invest;

import com.renvonia.common.router.annotation.Activity;
import com.renvonia.common.router.annotation.Path;
import com.renvonia.common.router.annotation.RouterHost;
import com.renvonia.common.router.annotation.RouterScheme;

@RouterScheme("yylc")
@RouterHost("app.example")
public interface InvestRouter {

    @Path("investaide/autoinvest")
    @Activity(AutoInvestActivity.class)
    void openAutoInvest();
}
