/*
 * Declares auction listening: register with a context, then stop it by logout or on cookie expiry.
 */
package com.renvonia.module.financing.auction;

import android.content.Context;

public interface AuctionService {

    /**
     * 注册竞拍监听
     */
    void registerAuction(Context context);

    /**
     * 主动注销
     */
    void logout();

    /**
     * cookie过期注销
     */
    void onCookieExpired();
}
