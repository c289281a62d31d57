/*
 * Posts the current user's id and the feedback text to BASE_URL + "feedback.do" with a one-off
 * InfoRequest, then reports to the listener. Any non-null answer counts as success and comes with
 * a fixed thank-you text.
 */
package com.obrorio.yylc.busi.feedback;

import android.content.Context;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;
import com.obrorio.yylc.busi.request.InfoRequest;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.net.RequestParam;
import com.obrorio.yylc.utility.AppUtils;

import java.util.ArrayList;

/** Sends the user's feedback (the mail-us page) to feedback.do. */
public class FeedbackService {

	/**
	 * listener must not be null, as both outcomes call it.
	 */
	public void submit(Context context, String content, final LoadEventListener listener) {
		ArrayList<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("userId", AppUtils.getUserId(context)));
		params.add(new RequestParam("content", content));
		new InfoRequest<YYLCBaseResult>(context).request(ApiUrls.BASE_URL + "feedback.do", params, YYLCBaseResult.class,
				new DataCallback<YYLCBaseResult>() {
					@Override
					public void onFinish(YYLCBaseResult data, String errorDesc) {
						if (data != null) {
							listener.success("感谢您的反馈");
						} else {
							// The code is always -1; errorDesc is passed on from the request as it
							// is.
							listener.error(-1, errorDesc);
						}
					}
				});
	}
}
