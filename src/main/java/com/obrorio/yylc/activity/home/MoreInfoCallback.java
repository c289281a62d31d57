/*
 * Stores a received MoreInfo under "data_key_more_activity_info" and then shows it on the "more"
 * tab.
 */
package com.obrorio.yylc.activity.home;

import com.obrorio.yylc.busi.helper.DataCache;
import com.obrorio.yylc.busi.jsondata.MoreInfo;
import com.obrorio.yylc.busi.callback.DataCallback;

/** The "more" tab's hints: cached and shown. */
public class MoreInfoCallback implements DataCallback<MoreInfo> {
	private final MoreActivity activity;

	public MoreInfoCallback(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(MoreInfo info, String errorDesc) {
		// A finishing screen or a null result changes nothing, so the hints shown earlier stay in
		// place.
		if (activity.isFinishing() || info == null) return;
		DataCache.put(activity.getApplicationContext(), "data_key_more_activity_info", info);
		activity.showInfo(info);
	}
}
