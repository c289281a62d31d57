/*
 * Forwards each AuctionService call to the AuctionManager singleton: registration goes to
 * register, logout to unregister and cookie expiry to unregisterOnExpired.
 */
package com.renvonia.module.financing.auction;

import android.content.Context;

public class AuctionServiceImpl implements AuctionService {
    @Override
    public void registerAuction(Context context) {
        AuctionManager.getInstance().register(context);
    }

    @Override
    public void logout() {
        AuctionManager.getInstance().unregister();
    }

    @Override
    public void onCookieExpired() {
        AuctionManager.getInstance().unregisterOnExpired();
    }
}
