/*
 * Sends the two steps of a small-deposit card check through one helper: first the fund code, to
 * get the page info, then the amount the user received. The overload is chosen by the listener's
 * type, and both listener types must be DataCallback of SmallDepositVerifyInfo to reach post.
 */
package com.obrorio.yylc.busi.bankcard;

import android.content.Context;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.register.SmallDepositVerifyInfo;
import com.obrorio.yylc.busi.request.InfoRequest;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.net.RequestParam;
import com.obrorio.yylc.utility.AppUtils;

import java.util.ArrayList;

/**
 * Small-deposit card check: the page info for a fund, then the amount the user received.
 */
public class ValidateUploader {
	private final Context context;

	public ValidateUploader(Context context) {
		this.context = context;
	}

	/**
	 * Each call sends userId plus one named field; the request is new each time and isn't kept, so
	 * it can't be cancelled.
	 */
	private void post(String path, String name, String value, DataCallback<SmallDepositVerifyInfo> callback) {
		ArrayList<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("userId", AppUtils.getUserId(context)));
		params.add(new RequestParam(name, value));
		new InfoRequest<SmallDepositVerifyInfo>(context).request(ApiUrls.BASE_URL + path, params, SmallDepositVerifyInfo.class,
				callback);
	}

	public void request(com.obrorio.yylc.activity.register.VerifyInfoListener listener, String fundCode) {
		post("initSmallDepositVerify.do", "fundCode", fundCode, listener);
	}

	public void request(com.obrorio.yylc.activity.register.AmountVerifyListener listener, String amount) {
		post("verifyDeposit.do", "amount", amount, listener);
	}
}
