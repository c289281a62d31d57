/*
 * A single status query carrying the order key, the product code (sent as "fundCode"), the action
 * and the generate key; cancel drops it along with anything else this RequestManager holds.
 */
package com.obrorio.yylc.busi.trade;

import android.content.Context;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.trade.TradeResultInfo;
import com.obrorio.yylc.busi.request.RequestManager;

/** Asks for the state of a paid order. */
public class TradeResultRequester extends RequestManager {

    public TradeResultRequester() {
        super(null);
    }

    public void queryTradeResult(Context context, String orderKey, String proCode, String action, String generateKey,
            DataCallback<TradeResultInfo> callback) {
        send(context, "queryTradeResult.do", TradeResultInfo.class, callback, "orderKey", orderKey, "fundCode", proCode,
                "action", action, "generateKey", generateKey);
    }

    public void cancel() {
        cancelAll();
    }
}
