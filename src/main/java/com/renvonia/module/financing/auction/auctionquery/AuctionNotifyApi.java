/*
 * Keeps no state. notifyAuction builds its URL from HttpConfig.BASE_URL on every call and leaves
 * the AuctionModel response to the given callback through the shared HttpClient.
 */
package com.renvonia.module.financing.auction.auctionquery;

import com.renvonia.module.base.http.HttpConfig;
import com.renvonia.module.base.http.HttpClient;
import com.renvonia.module.base.http.BaseHttpCallback;
import com.renvonia.module.financing.auction.auctionquery.auctionmodel.AuctionModel;

public class AuctionNotifyApi {

    /**
     * A parameterless request to auction/notify.do; the result is passed to callback.
     */
    public void notifyAuction(BaseHttpCallback<AuctionModel> callback) {
        String url = HttpConfig.BASE_URL + "auction/notify.do";
        HttpClient.getInstance().url(url).enqueue(callback);
    }
}
