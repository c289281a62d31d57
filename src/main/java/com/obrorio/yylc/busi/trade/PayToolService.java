/*
 * Each request passes a server path, the answer class, the callback and name/value pairs to the
 * inherited send. The cancel methods repeat the same path literals, so a path changed in one place
 * must be changed in the other. proCode goes out under the name "fundCode", and verifyType as its
 * decimal text. clear and cancel both drop every outstanding request at once.
 */
package com.obrorio.yylc.busi.trade;

import android.content.Context;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.DayProfitInfoList;
import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;
import com.obrorio.yylc.busi.jsondata.trade.TradeDispatchInfo;
import com.obrorio.yylc.busi.jsondata.trade.ProfitRecordInfo;
import com.obrorio.yylc.busi.jsondata.trade.ProfitTypeInfo;
import com.obrorio.yylc.busi.request.RequestManager;

/** Requests of the cash desk and the day's profit. */
public class PayToolService extends RequestManager {

    public PayToolService() {
        super(null);
    }

    public void requestDayProfit(Context context, String date, DataCallback<DayProfitInfoList> callback) {
        send(context, "profit/day.do", DayProfitInfoList.class, callback, "date", date);
    }

    /** The profit types the user has (typeName, profitType); "0" asks for those with a profit. */
    public void queryProfitTypes(Context context, String flag, DataCallback<ProfitTypeInfo> callback) {
        send(context, "profit/types.do", ProfitTypeInfo.class, callback, "flag", flag);
    }

    public void queryProfitRecords(Context context, String profitType, String pageNum, DataCallback<ProfitRecordInfo> callback) {
        send(context, "profit/records.do", ProfitRecordInfo.class, callback, "profitType", profitType, "pageNum", pageNum);
    }

    /** Checks the chosen pay tools ("type:amount" pairs joined by ",") against the order again. */
    public void requestRecheck(Context context, String orderKey, String proCode, String action, String generateKey, String payTools,
            DataCallback<YYLCBaseResult> callback) {
        send(context, "recheckPayTools.do", YYLCBaseResult.class, callback, "orderKey", orderKey, "fundCode", proCode, "action", action,
                "generateKey", generateKey, "payTools", payTools);
    }

    /** Pays the order with the chosen tools; the answer names the page that comes next. */
    public void requestPay(Context context, String orderKey, String proCode, String action, String payTools, int verifyType,
            String generateKey, DataCallback<TradeDispatchInfo> callback) {
        // verifyType goes through String.valueOf, so 2 is sent as "2".
        send(context, "cashierPay.do", TradeDispatchInfo.class, callback, "orderKey", orderKey, "fundCode", proCode, "action", action,
                "payTools", payTools, "verifyType", String.valueOf(verifyType), "generateKey", generateKey);
    }

    public void cancelRecheckRequest() {
        // The path literal must stay equal to the one requestRecheck sends with.
        cancel("recheckPayTools.do");
    }

    public void cancelPayRequest() {
        // The path literal must stay equal to the one requestPay sends with.
        cancel("cashierPay.do");
    }

    /**
     * clear and cancel are the same call under two names.
     */
    public void clear() {
        cancelAll();
    }

    public void cancel() {
        cancelAll();
    }
}
