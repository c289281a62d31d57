/*
 * RECORDS and DETAIL are used both by the send calls and by the matching cancel methods, so a
 * query and its cancel always name the same path. cancel drops records and detail requests
 * together.
 */
package com.obrorio.yylc.busi.trade;

import android.content.Context;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.trade.TradeDetailInfo;
import com.obrorio.yylc.busi.jsondata.trade.TradeRecordInfo;
import com.obrorio.yylc.busi.request.RequestManager;

/** Trade records and one trade's detail. */
public class TradeRequester extends RequestManager {
    /**
     * Package-private: the rest of the trade package can name the same paths.
     */
    static final String RECORDS = "trade/records.do";
    static final String DETAIL = "trade/detail.do";

    public TradeRequester() {
        super(null);
    }

    public void queryTradeRecords(Context context, String accountType, String pageNum, DataCallback<TradeRecordInfo> callback) {
        send(context, RECORDS, TradeRecordInfo.class, callback, "accountType", accountType, "pageNum", pageNum);
    }

    public void queryTradeDetail(Context context, String id, String type, DataCallback<TradeDetailInfo> callback) {
        send(context, DETAIL, TradeDetailInfo.class, callback, "id", id, "type", type);
    }

    public void cancelRecords() {
        cancel(RECORDS);
    }

    public void cancelDetail() {
        cancel(DETAIL);
    }

    public void cancel() {
        cancelAll();
    }
}
