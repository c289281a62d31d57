/*
 * Posts the device model, brand, OS release, app version, channel and user id in one
 * fire-and-forget request.
 */
package com.obrorio.yylc.busi.push;

import android.content.Context;
import android.os.Build;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;
import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.request.InfoRequest;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.net.RequestParam;
import com.obrorio.yylc.utility.AppUtils;

import java.util.ArrayList;

/** Registers this device and its user with the server's push service ("device.do"). */
public class PushManager {

	public void init(Context context) {
		ArrayList<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("model", Build.MODEL));
		params.add(new RequestParam("brand", Build.BRAND));
		params.add(new RequestParam("source", AppUtils.getChannel(context)));
		params.add(new RequestParam("sys", Build.VERSION.RELEASE));
		params.add(new RequestParam("soft", AppUtils.getVersionName(context)));
		params.add(new RequestParam("userId", AppUtils.getUserId(context)));
		// The InfoRequest is not kept, so it cannot be cancelled, and the empty callback drops
		// both the result and any error. A timed-out session still opens the timeout screen
		// through InfoRequest.
		new InfoRequest<YYLCBaseResult>(context).post(ApiUrls.BASE_URL + "device.do", params,
				YYLCBaseResult.class, new DataCallback<YYLCBaseResult>() {
					@Override
					public void onFinish(YYLCBaseResult result, String errorDesc) {
					}
				});
	}
}
