/*
 * A click reads the Integer tag that BannerPagerAdapter set on the page, looks up that banner in
 * AdPagersView's current bannerInfo, and opens its value through BuyNavigator. A null or empty
 * value does nothing.
 */
package com.obrorio.yylc.view;

import android.view.View;

import com.obrorio.yylc.busi.navigation.BuyNavigator;
import com.obrorio.yylc.utility.ClickListener;

/** A tap on a banner opens its target (value); the page's tag is the banner's index. */
class DotClickListener extends ClickListener {
	private final AdPagersView view;

	DotClickListener(AdPagersView view) {
		this.view = view;
	}

	@Override
	public void onClickView(View v) {
		String target = view.bannerInfo.infos.get((Integer) v.getTag()).value;
		if (target != null && target.length() > 0) {
			BuyNavigator.openUrl(view.getContext(), target);
		}
	}
}
