/*
 * Sends the two account-opening requests through InfoRequest, each with the user id first and the
 * call's name/value pairs after it. Each request is kept in a field: cancel() drops only the pay
 * password answer and cancelAll() drops both. A repeated call replaces its field, so only the
 * latest request of each kind can be cancelled.
 */
package com.obrorio.yylc.busi.openaccount;

import android.content.Context;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;
import com.obrorio.yylc.busi.request.InfoRequest;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.net.RequestParam;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CryptoUtils;

import java.util.ArrayList;

/**
 * Account opening steps: the real-name identity and the pay password (sent encrypted with the
 * user's key).
 */
public class OpenAccountHelper {
	private InfoRequest<YYLCBaseResult> realNameRequest;
	private InfoRequest<YYLCBaseResult> passwordRequest;

	private static ArrayList<RequestParam> params(Context context, String... pairs) {
		ArrayList<RequestParam> list = new ArrayList<RequestParam>();
		list.add(new RequestParam("userId", AppUtils.getUserId(context)));
		// Pairs are read two at a time; a trailing name without a value is skipped, and a null
		// value is sent as an empty string.
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			list.add(new RequestParam(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]));
		}
		return list;
	}

	public void submitRealName(Context context, String orderKey, String fundCode, String action, String name, String certNo,
			DataCallback<YYLCBaseResult> callback) {
		realNameRequest = new InfoRequest<YYLCBaseResult>(context);
		realNameRequest.request(ApiUrls.BASE_URL + "submitRealName.do", params(context, "orderKey", orderKey, "fundCode", fundCode,
				"action", action, "name", name, "certNo", certNo), YYLCBaseResult.class, callback);
	}

	public void setPayPassword(Context context, String orderKey, String password, DataCallback<YYLCBaseResult> callback) {
		// The password is encrypted with the key stored under user_key in the user_info
		// preferences before it is sent, and enc goes out as 1 alongside it.
		String key = AppUtils.getPreferences(context, "user_info").getString("user_key", "");
		passwordRequest = new InfoRequest<YYLCBaseResult>(context);
		passwordRequest.request(ApiUrls.BASE_URL + "setPayPassword.do", params(context, "orderKey", orderKey, "payPwd",
				CryptoUtils.encrypt(key, password), "enc", "1"), YYLCBaseResult.class, callback);
	}

	public void cancel() {
		if (passwordRequest != null) {
			passwordRequest.cancel();
		}
	}

	public void cancelAll() {
		cancel();
		if (realNameRequest != null) {
			realNameRequest.cancel();
		}
	}
}
