/*
 * Hides the trend's loading view, then shows the failure as a toast or binds the returned data.
 */
package com.obrorio.yylc.activity.treasure;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.treasure.TreasureTrendInfo;

/** Draws the trend answer; a failure is shown as a toast. */
public class TrendCallback implements DataCallback<TreasureTrendInfo> {
	private final TreasureTrendActivity host;

	public TrendCallback(TreasureTrendActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(TreasureTrendInfo data, String errorDesc) {
		host.hideLoading();
		if (data == null) {
			host.showToast(errorDesc, true);
		} else {
			host.bindTrend(data);
		}
	}
}
