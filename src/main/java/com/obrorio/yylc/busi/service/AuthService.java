/*
 * Sends the auth list query for the signed-in user, with the order and product context of the
 * current purchase. It keeps the last request so a screen can cancel it when it goes away; the
 * answer comes back through the callback as AuthListInfo.
 */
package com.obrorio.yylc.busi.service;

import android.content.Context;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.AuthListInfo;
import com.obrorio.yylc.busi.request.InfoRequest;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.net.RequestParam;
import com.obrorio.yylc.utility.AppUtils;

import java.util.ArrayList;

/**
 * The ways a user can raise the card limit.
 */
public class AuthService {
	private InfoRequest<AuthListInfo> listRequest;

	public void requestAuthList(Context context, String orderKey, String fundCode, String thirdChannel, String bizType,
			String bizData, DataCallback<AuthListInfo> callback) {
		ArrayList<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("userId", AppUtils.getUserId(context)));
		// Null arguments are sent as empty strings, so every parameter is always present.
		params.add(new RequestParam("orderKey", orderKey == null ? "" : orderKey));
		params.add(new RequestParam("fundCode", fundCode == null ? "" : fundCode));
		params.add(new RequestParam("thirdChannel", thirdChannel == null ? "" : thirdChannel));
		params.add(new RequestParam("bizType", bizType == null ? "" : bizType));
		params.add(new RequestParam("bizData", bizData == null ? "" : bizData));
		// Each call replaces the held request, so cancelAll reaches only the most recent one.
		listRequest = new InfoRequest<AuthListInfo>(context);
		listRequest.request(ApiUrls.BASE_URL + "queryAuthList.do", params, AuthListInfo.class, callback);
	}

	public void cancelAll() {
		if (listRequest != null) {
			listRequest.cancel();
		}
	}
}
