/*
 * Page change listener shared by both splash guides; the constructor that is called decides which
 * of the two activity fields is set, and the other stays null.
 */
package com.obrorio.yylc.activity.others;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.obrorio.yylc.R;

/** 新手指引翻页：最后一页显示开始按钮；新版引导页则移动页码指示 */
class GuidePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	private final SplashActivity activity;
	private final SplashNewActivity newActivity;

	GuidePageChangeListener(SplashActivity activity) {
		this.activity = activity;
		this.newActivity = null;
	}

	GuidePageChangeListener(SplashNewActivity newActivity) {
		this.activity = null;
		this.newActivity = newActivity;
	}

	@Override
	public void onPageSelected(int position) {
		// For SplashNewActivity the selected page is stored and only its indicator gets the
		// focused drawable, e.g. position 2 of 4 lights the third dot.
		if (newActivity != null) {
			newActivity.selectedPage = position;
			for (int i = 0; i < newActivity.indicators.length; i++) {
				newActivity.indicators[i].setBackgroundResource(i == position ? R.drawable.page_indicator_focused : R.drawable.page_indicator);
			}
			return;
		}
		// The start button shows only on the last guide image, whose index is the length minus
		// one.
		activity.startButton.setVisibility(position == SplashActivity.guideImages.length - 1 ? View.VISIBLE : View.GONE);
	}
}
