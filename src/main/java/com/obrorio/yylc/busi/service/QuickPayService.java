/*
 * Runs quick payment in three calls to the pay domain. initPay comes first, then sendPaySms sends
 * the code to the card's phone, then confirmPay sends that code with the serialNo and smsToken the
 * SMS step returned. Every call carries orderKey, token and generateKey. Each step keeps its own
 * latest request, so a screen can cancel one step without touching the others.
 */
package com.obrorio.yylc.busi.service;

import android.content.Context;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;
import com.obrorio.yylc.busi.jsondata.register.InitQuickPayInfo;
import com.obrorio.yylc.busi.jsondata.trade.SendQuickPaySmsInfo;
import com.obrorio.yylc.busi.request.InfoRequest;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.net.RequestParam;

import java.util.ArrayList;

/**
 * Quick card payment of an order: init, an SMS to the card's reserved phone, then the code.
 */
public class QuickPayService {
	private InfoRequest<InitQuickPayInfo> initRequest;
	private InfoRequest<SendQuickPaySmsInfo> smsRequest;
	private InfoRequest<YYLCBaseResult> payRequest;

	private static ArrayList<RequestParam> params(String... pairs) {
		ArrayList<RequestParam> list = new ArrayList<RequestParam>();
		// Reads the arguments as name, value pairs: a null value becomes an empty string and an
		// unpaired trailing name is dropped, so params("a", null, "b") gives only a="".
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			list.add(new RequestParam(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]));
		}
		return list;
	}

	public void initPay(Context context, String orderKey, String token, String proCode, String action, String generateKey,
			DataCallback<InitQuickPayInfo> callback) {
		// Replacing the field means cancelInitRequest reaches only the latest init.
		initRequest = new InfoRequest<InitQuickPayInfo>(context);
		initRequest.request(ApiUrls.PAY_DOMAIN + "initQuickPay.do", params("orderKey", orderKey, "token", token, "fundCode", proCode,
				"action", action, "generateKey", generateKey), InitQuickPayInfo.class, callback);
	}

	public void sendPaySms(Context context, String orderKey, String token, String proCode, String action, String mobile,
			String bankAmount, String amount, String generateKey, DataCallback<SendQuickPaySmsInfo> callback) {
		smsRequest = new InfoRequest<SendQuickPaySmsInfo>(context);
		// bankAmount and amount are separate values from the caller and are both sent.
		smsRequest.request(ApiUrls.PAY_DOMAIN + "sendQuickPaySms.do", params("orderKey", orderKey, "token", token, "fundCode",
				proCode, "action", action, "mobile", mobile, "bankAmount", bankAmount, "amount", amount, "generateKey", generateKey),
				SendQuickPaySmsInfo.class, callback);
	}

	public void confirmPay(Context context, String orderKey, String token, String mobile, String bankAmount, String serialNo,
			String smsToken, String smsCode, String generateKey, DataCallback<YYLCBaseResult> callback) {
		payRequest = new InfoRequest<YYLCBaseResult>(context);
		// serialNo and smsToken must be the ones from the sendPaySms answer for the same orderKey.
		payRequest.request(ApiUrls.PAY_DOMAIN + "confirmQuickPay.do", params("orderKey", orderKey, "token", token, "mobile", mobile,
				"bankAmount", bankAmount, "serialNo", serialNo, "smsToken", smsToken, "smsCode", smsCode, "generateKey", generateKey),
				YYLCBaseResult.class, callback);
	}

	public void cancelInitRequest() {
		if (initRequest != null) {
			initRequest.cancel();
		}
	}

	public void cancelSmsRequest() {
		if (smsRequest != null) {
			smsRequest.cancel();
		}
	}

	public void cancelPayRequest() {
		if (payRequest != null) {
			payRequest.cancel();
		}
	}
}
