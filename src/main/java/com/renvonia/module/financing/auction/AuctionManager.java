/*
 * Keeps one app-wide listener whose registered flag gates the notification. register sets the flag
 * and sends one notify request, and its success posts the answer on EventCenter under
 * EVENT_AUCTION_NOTIFY only if the flag is still set and the answer says notify. Either unregister
 * method clears the flag, so an answer arriving after logout is dropped.
 */
package com.renvonia.module.financing.auction;

import android.content.Context;
import android.support.annotation.NonNull;

import com.renvonia.module.base.http.BaseHttpCallback;
import com.renvonia.module.financing.auction.auctionquery.AuctionNotifyApi;
import com.renvonia.module.financing.auction.auctionquery.auctionmodel.AuctionModel;
import com.syvilor.common.event.EventCenter;
import com.syvilor.common.event.message.EventMessage;

/**
 * The signed-in user's auction listener: on register it asks auction/notify.do and posts
 * "auction_notify" with the answer when there is something to tell; logout or an expired session
 * stops it.
 */
public class AuctionManager {
    public static final String EVENT_AUCTION_NOTIFY = "auction_notify";
    private static final AuctionManager INSTANCE = new AuctionManager();
    /**
     * Read when the answer arrives, not when the request is sent.
     */
    private boolean registered;

    public static AuctionManager getInstance() {
        return INSTANCE;
    }

    public boolean isRegistered() {
        return registered;
    }

    public void register(Context context) {
        registered = true;
        // Each call sends a new request, so calling register twice can post two events.
        new AuctionNotifyApi().notifyAuction(new BaseHttpCallback<AuctionModel>() {
            @Override
            protected void onSuccess(@NonNull AuctionModel result) {
                // Example: register, then unregister before the reply; registered is false and
                // nothing is posted even when notify is true.
                if (registered && result.notify) {
                    EventCenter.post(new EventMessage(EVENT_AUCTION_NOTIFY, result));
                }
            }
        });
    }

    public void unregister() {
        registered = false;
    }

    public void unregisterOnExpired() {
        registered = false;
    }
}
