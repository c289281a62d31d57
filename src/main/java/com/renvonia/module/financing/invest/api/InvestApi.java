/*
 * Builds four requests on the shared HttpClient, each with a URL under HttpConfig.BASE_URL, and
 * passes the caller's PageCallback2 to enqueue. Only loadConfig sends parameters. The other three
 * call their endpoint bare.
 */
package com.renvonia.module.financing.invest.api;

import com.renvonia.module.base.http.HttpConfig;
import com.renvonia.module.base.http.HttpClient;
import com.renvonia.module.base.page.PageCallback2;
import com.renvonia.module.financing.invest.api.model.InvestConfig;
import com.renvonia.module.financing.invest.api.model.InvestData;

public class InvestApi {

    public void loadData(PageCallback2<InvestData> callback) {
        HttpClient.getInstance()
                .url(HttpConfig.BASE_URL + "invest/data.do")
                .enqueue(callback);
    }

    /**
     * The two period ints go through String.valueOf. The repay types and balance strings are
     * passed unchanged.
     */
    public void loadConfig(String repayTypes, int minPeriod, int maxPeriod, String balanceAmount, PageCallback2<InvestConfig> callback) {
        HttpClient.getInstance()
                .url(HttpConfig.BASE_URL + "invest/config.do")
                .param("repayTypes", repayTypes)
                .param("minPeriod", String.valueOf(minPeriod))
                .param("maxPeriod", String.valueOf(maxPeriod))
                .param("balanceAmount", balanceAmount)
                .enqueue(callback);
    }

    /**
     * Close and query take no parameters and share InvestConfig as their response type with
     * loadConfig.
     */
    public void closeInvest(PageCallback2<InvestConfig> callback) {
        HttpClient.getInstance()
                .url(HttpConfig.BASE_URL + "invest/close.do")
                .enqueue(callback);
    }

    public void queryInvest(PageCallback2<InvestConfig> callback) {
        HttpClient.getInstance()
                .url(HttpConfig.BASE_URL + "invest/query.do")
                .enqueue(callback);
    }
}
