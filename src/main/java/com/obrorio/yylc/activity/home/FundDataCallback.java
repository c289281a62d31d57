package com.obrorio.yylc.activity.home;

import com.google.gson.Gson;
import com.obrorio.yylc.busi.jsondata.BannerInfo;
import com.obrorio.yylc.busi.callback.DataCallback;

/** The home tab's banner: kept in the "fund_info" prefs and shown; ends the pull refresh. */
public class FundDataCallback implements DataCallback<BannerInfo> {
	private final HomeActivity activity;

	public FundDataCallback(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(BannerInfo info, String errorDesc) {
		if (activity.isFinishing()) return;
		// Stopped before the null check, so a failed load does not leave the spinner running.
		activity.pullListView.stopRefresh();
		if (info != null) {
			// Kept as Gson JSON under "banner_info". An empty answer leaves the earlier value in
			// place.
			activity.fundInfoPrefs.putString("banner_info", new Gson().toJson(info));
			activity.adPagersView.setBannerInfo(info);
		}
	}
}
