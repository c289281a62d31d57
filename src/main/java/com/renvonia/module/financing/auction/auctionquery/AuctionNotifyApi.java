package com.renvonia.module.financing.auction.auctionquery;

import com.renvonia.module.base.http.HttpConfig;
import com.renvonia.module.base.http.HttpClient;
import com.renvonia.module.base.page.BizCallback;
import com.renvonia.module.financing.auction.auctionquery.auctionmodel.AuctionModel;

public class AuctionNotifyApi {

    /**
     * A parameterless request to auction/notify.do; the result is passed to callback through send
     * rather than enqueue.
     */
    public void notifyAuction(BizCallback<AuctionModel> callback) {
        String url = HttpConfig.BASE_URL + "auction/notify.do";
        HttpClient.getInstance().newRequest(url).send(callback);
    }
}
