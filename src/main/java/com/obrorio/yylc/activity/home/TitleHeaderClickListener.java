/*
 * Click handler that appends "community.htm" to ApiUrls.PAGE_URL and opens the result through
 * BuyNavigator.
 */
package com.obrorio.yylc.activity.home;

import android.view.View;

import com.obrorio.yylc.busi.navigation.BuyNavigator;
import com.obrorio.yylc.config.ApiUrls;

/** The "星辰社区" entry on the left of the home title bar: opens the community page. */
public class TitleHeaderClickListener implements View.OnClickListener {
	private final HomeActivity activity;

	public TitleHeaderClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// PAGE_URL is joined with no separator, so it has to end with the path separator.
		BuyNavigator.openUrl(activity, ApiUrls.PAGE_URL + "community.htm");
	}
}
