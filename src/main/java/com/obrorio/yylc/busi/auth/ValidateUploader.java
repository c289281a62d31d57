/*
 * Builds one form for a raise-limit photo check and sends it with InfoRequest.request, encoding
 * the image from the file at path before the call.
 */
package com.obrorio.yylc.busi.auth;

import android.content.Context;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;
import com.obrorio.yylc.busi.request.InfoRequest;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.net.RequestParam;
import com.obrorio.yylc.utility.AppUtils;

import java.util.ArrayList;

/**
 * Uploads the photo of a raise-limit check (the picture goes as Base64 text in the form).
 */
public class ValidateUploader {
	private final Context context;

	public ValidateUploader(Context context) {
		this.context = context;
	}

	public void upload(DataCallback<YYLCBaseResult> callback, String fundCode, String authType, String path, String channel) {
		// Encoding happens on the calling thread, before any request exists.
		String image = AppUtils.encodeFile(path);
		ArrayList<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("userId", AppUtils.getUserId(context)));
		// A null fund code or channel is sent as an empty field rather than being left out.
		params.add(new RequestParam("fundCode", fundCode == null ? "" : fundCode));
		params.add(new RequestParam("authType", authType));
		params.add(new RequestParam("thirdChannel", channel == null ? "" : channel));
		params.add(new RequestParam("image", image));
		// Uses request rather than post and sends only userId, without a token; the request isn't
		// kept, so it can't be cancelled.
		new InfoRequest<YYLCBaseResult>(context).request(ApiUrls.BASE_URL + "uploadAuthPicture.do", params, YYLCBaseResult.class,
				callback);
	}
}
