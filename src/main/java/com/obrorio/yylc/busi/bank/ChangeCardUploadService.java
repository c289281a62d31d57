/*
 * Asks which materials a card change needs, keyed by its application number, and keeps the newest
 * request so cancel can stop it.
 */
package com.obrorio.yylc.busi.bank;

import android.content.Context;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.register.PreChangeCardUploadInfo;
import com.obrorio.yylc.busi.request.InfoRequest;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.net.RequestParam;
import com.obrorio.yylc.utility.AppUtils;

import java.util.ArrayList;

/**
 * The materials a card change asks for.
 */
public class ChangeCardUploadService {
	private InfoRequest<PreChangeCardUploadInfo> request;

	public void queryUploadInfo(Context context, String applyNo, DataCallback<PreChangeCardUploadInfo> callback) {
		ArrayList<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("userId", AppUtils.getUserId(context)));
		params.add(new RequestParam("applyNo", applyNo));
		// A new query replaces the stored request without cancelling the old one, so cancel
		// reaches only the newest.
		request = new InfoRequest<PreChangeCardUploadInfo>(context);
		// Sends userId without a token, through request rather than post.
		request.request(ApiUrls.BASE_URL + "preChangeCardUpload.do", params, PreChangeCardUploadInfo.class, callback);
	}

	public void cancel() {
		if (request != null) {
			request.cancel();
		}
	}
}
