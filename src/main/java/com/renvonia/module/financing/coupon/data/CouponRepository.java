/*
 * Builds the coupon requests on HttpClient and sends each asynchronously with enqueue; the
 * caller's PageCallback2 receives the answer.
 */
package com.renvonia.module.financing.coupon.data;

import com.renvonia.module.base.http.HttpClient;
import com.renvonia.module.base.http.HttpConfig;
import com.renvonia.module.base.page.PageCallback2;
import com.renvonia.module.financing.coupon.data.model.CouponExchangeResult;
import com.renvonia.module.financing.main.common.model.CouponListResult;

/**
 * The coupon requests: the user's coupons by type, those usable on an order, and the exchange of a
 * code.
 */
public class CouponRepository {

    public void loadUserCoupons(String type, int pageNum, PageCallback2<CouponListResult> callback) {
        // User coupons are asked ten per page; pageNum is passed through unchanged.
        HttpClient.getInstance().url(HttpConfig.BASE_URL + "coupon/list.do").param("type", type)
                .param("pageNum", pageNum).param("pageSize", 10).enqueue(callback);
    }

    public void loadCoupons(String proCode, String amount, int pageNum, String payToolAmount, String payTool,
                            PageCallback2<CouponListResult> callback) {
        // Usable coupons for an order: product code, amount and pay tool are sent as given, with
        // no page size.
        HttpClient.getInstance().url(HttpConfig.BASE_URL + "coupon/usable.do").param("proCode", proCode)
                .param("amount", amount).param("pageNum", pageNum).param("payToolAmount", payToolAmount)
                .param("payTool", payTool).enqueue(callback);
    }

    public void exchange(String code, PageCallback2<CouponExchangeResult> callback) {
        // One request per call; the code is sent exactly as the caller gives it.
        HttpClient.getInstance().url(HttpConfig.BASE_URL + "coupon/exchange.do").param("code", code).enqueue(callback);
    }
}
