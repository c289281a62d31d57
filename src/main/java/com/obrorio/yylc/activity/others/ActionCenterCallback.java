/*
 * Passes the campaign answer to ActionCenterActivity: datas go to onPageLoaded with the second
 * argument fixed at false, and a null answer sends the error description to onLoadFailed.
 */
package com.obrorio.yylc.activity.others;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.ActionCenterInfo;

/** Campaign list answer: one page of posters, or the list's failed state. */
public class ActionCenterCallback implements DataCallback<ActionCenterInfo> {
	private final ActionCenterActivity activity;

	public ActionCenterCallback(ActionCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(ActionCenterInfo data, String errorDesc) {
		if (data != null) {
			activity.onPageLoaded(data.datas, false);
		} else {
			activity.onLoadFailed(errorDesc);
		}
	}
}
