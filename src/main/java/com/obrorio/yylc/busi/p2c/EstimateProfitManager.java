/*
 * Wraps one estimate request on RequestManager. The context comes with each call, and a new query
 * cancels a pending one, so only the latest amount's answer reaches its callback.
 */
package com.obrorio.yylc.busi.p2c;

import android.content.Context;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.product.EstimateInfo;
import com.obrorio.yylc.busi.request.RequestManager;

/** The expected profit of an amount put into a P2C product. */
public class EstimateProfitManager extends RequestManager {

	public EstimateProfitManager() {
		super(null);
	}

	public void queryEstimateProfit(Context context, String fundCode, String amount, DataCallback<EstimateInfo> callback) {
		send(context, "p2c/estimateProfit.do", EstimateInfo.class, callback, "fundCode", fundCode, "amount", amount);
	}

	public void cancel() {
		cancelAll();
	}
}
