package com.obrorio.yylc.busi.trade;

import android.content.Context;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.DayProfitInfoList;
import com.obrorio.yylc.busi.request.RequestManager;

/** Requests of the cash desk and the day's profit. */
public class PayToolService extends RequestManager {

    public PayToolService() {
        super(null);
    }

    public void requestDayProfit(Context context, String date, DataCallback<DayProfitInfoList> callback) {
        send(context, "profit/day.do", DayProfitInfoList.class, callback, "date", date);
    }

    public void cancel() {
        cancelAll();
    }
}
