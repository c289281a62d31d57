/*
 * Runs the two steps of the card check. sendAuthSms asks the server to text the phone, then
 * submitAuth sends the typed code together with the serialNo and smsToken from that SMS answer.
 * Both steps build their base parameters with the same helper, so the user, fund code, phone and
 * apply number match between them. Each step keeps its own latest request so it can be cancelled
 * on its own.
 */
package com.obrorio.yylc.busi.service;

import android.content.Context;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;
import com.obrorio.yylc.busi.jsondata.register.QuickCheckBankCardSmsSendInfo;
import com.obrorio.yylc.busi.request.InfoRequest;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.net.RequestParam;
import com.obrorio.yylc.utility.AppUtils;

import java.util.ArrayList;

/**
 * Card check by the phone reserved at the bank: an SMS to that phone, then the code.
 */
public class BankCardService {
	private InfoRequest<QuickCheckBankCardSmsSendInfo> smsRequest;
	private InfoRequest<YYLCBaseResult> authRequest;

	/**
	 * A null fundCode becomes an empty string; the phone is sent as given.
	 */
	private static ArrayList<RequestParam> params(Context context, String fundCode, String phone, String applyNo) {
		ArrayList<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("userId", AppUtils.getUserId(context)));
		params.add(new RequestParam("fundCode", fundCode == null ? "" : fundCode));
		params.add(new RequestParam("mobile", phone));
		// applyNo is left out entirely when AppUtils.isEmpty reports it empty, rather than sent
		// blank.
		if (!AppUtils.isEmpty(applyNo)) {
			params.add(new RequestParam("applyNo", applyNo));
		}
		return params;
	}

	public void sendAuthSms(Context context, String fundCode, String phone, String applyNo,
			DataCallback<QuickCheckBankCardSmsSendInfo> callback) {
		smsRequest = new InfoRequest<QuickCheckBankCardSmsSendInfo>(context);
		smsRequest.request(ApiUrls.serverUrl + "sendQuickPayAuthSms.do", params(context, fundCode, phone, applyNo),
				QuickCheckBankCardSmsSendInfo.class, callback);
	}

	public void submitAuth(Context context, String fundCode, String phone, String smsCode, QuickCheckBankCardSmsSendInfo smsInfo,
			String applyNo, DataCallback<YYLCBaseResult> callback) {
		ArrayList<RequestParam> params = params(context, fundCode, phone, applyNo);
		params.add(new RequestParam("smsCode", smsCode));
		// Without the SMS answer, serialNo and smsToken both go as empty strings.
		params.add(new RequestParam("serialNo", smsInfo == null ? "" : smsInfo.serialNo));
		params.add(new RequestParam("smsToken", smsInfo == null ? "" : smsInfo.smsToken));
		authRequest = new InfoRequest<YYLCBaseResult>(context);
		authRequest.request(ApiUrls.serverUrl + "quickPayAuth.do", params, YYLCBaseResult.class, callback);
	}

	public void cancelSmsRequest() {
		if (smsRequest != null) {
			smsRequest.cancel();
		}
	}

	public void cancelAuthRequest() {
		if (authRequest != null) {
			authRequest.cancel();
		}
	}

	/**
	 * Cancels whichever of the two latest requests exist.
	 */
	public void cancelPendingRequests() {
		cancelSmsRequest();
		cancelAuthRequest();
	}
}
