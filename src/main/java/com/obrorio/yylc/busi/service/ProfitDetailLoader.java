/*
 * Sends the profit detail request through RequestManager.send with id and type as name, value
 * pairs, and cancels through the inherited cancelAll.
 */
package com.obrorio.yylc.busi.service;

import android.content.Context;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.trade.ProfitDetailInfo;
import com.obrorio.yylc.busi.request.RequestManager;

/** Loads one profit record's detail. */
public class ProfitDetailLoader extends RequestManager {

    public ProfitDetailLoader() {
        // Built with null; loadDetail hands its own Context to send on every call.
        super(null);
    }

    public void loadDetail(Context context, String id, String type, DataCallback<ProfitDetailInfo> callback) {
        send(context, "profit/detail.do", ProfitDetailInfo.class, callback, "id", id, "type", type);
    }

    public void cancel() {
        cancelAll();
    }
}
