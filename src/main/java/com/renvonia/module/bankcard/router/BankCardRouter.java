/*
 * Declares two routes under the scheme yylc and the host given below. BankCardPageHandler opens
 * both as server web pages.
 */
package com.renvonia.module.bankcard.router;

import android.content.Context;

import com.renvonia.common.router.annotation.Param;
import com.renvonia.common.router.annotation.Path;
import com.renvonia.common.router.annotation.RouterHandler;
import com.renvonia.common.router.annotation.RouterHost;
import com.renvonia.common.router.annotation.RouterScheme;
import com.renvonia.module.base.router.RouterResultListener;

/** The bank card pages the server shows: banks supported with their limits, a card change's state. */
@RouterScheme("yylc")
@RouterHost("app.example")
public interface BankCardRouter {

    @RouterHandler(BankCardPageHandler.class)
    @Path("bankcard/supportBanks")
    void openSupportBankList(@Param("channel") String channel);

    /**
     * The Context and listener carry no Param annotation; only applyNo and proChannel are named
     * route parameters, the same two fields that ChangeCardResult holds.
     */
    @RouterHandler(BankCardPageHandler.class)
    @Path("bankcard/changeResult")
    void openChangeCardResult(Context context, @Param("applyNo") String applyNo, @Param("proChannel") String proChannel,
                              RouterResultListener listener);
}
