/*
 * Posts two bank requests to ApiUrls.BASE_URL with the current user's token and userId: the card
 * list, and a change-card application for one channel. The requests aren't kept, so neither can be
 * cancelled here, and answers reach the caller's DataCallback.
 */
package com.obrorio.yylc.busi.bank;

import android.app.Activity;
import android.content.Context;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.BankListInfo;
import com.obrorio.yylc.busi.jsondata.ChangeCardApplyInfo;
import com.obrorio.yylc.busi.request.InfoRequest;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.net.RequestParam;
import com.obrorio.yylc.utility.AppUtils;

import java.util.ArrayList;

/** The logged-in user's bank cards, and the request to change the card of one channel. */
public class BankService {

	/**
	 * Builds a new list each call so requestChangeCard can append its channel.
	 */
	private static ArrayList<RequestParam> userParams(Context context) {
		ArrayList<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("token", AppUtils.getToken(context)));
		params.add(new RequestParam("userId", AppUtils.getUserId(context)));
		return params;
	}

	public void queryBankList(Context context, DataCallback<BankListInfo> callback) {
		new InfoRequest<BankListInfo>(context).post(ApiUrls.BASE_URL + "queryUserBankList.do", userParams(context),
				BankListInfo.class, callback);
	}

	/** The answer carries the current card (jsonParams) and the action the change form sends back. */
	public void requestChangeCard(Activity activity, String thirdChannel, DataCallback<ChangeCardApplyInfo> callback) {
		ArrayList<RequestParam> params = userParams(activity);
		// Names the channel whose card is to change.
		params.add(new RequestParam("thirdChannel", thirdChannel));
		new InfoRequest<ChangeCardApplyInfo>(activity).post(ApiUrls.BASE_URL + "applyChangeCard.do", params,
				ChangeCardApplyInfo.class, callback);
	}
}
