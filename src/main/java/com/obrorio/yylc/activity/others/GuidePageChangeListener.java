package com.obrorio.yylc.activity.others;

import android.support.v4.view.ViewPager;
import android.view.View;

/** 新手指引翻页：最后一页显示开始按钮 */
class GuidePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	private final SplashActivity activity;

	GuidePageChangeListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.startButton.setVisibility(position == SplashActivity.guideImages.length - 1 ? View.VISIBLE : View.GONE);
	}
}
