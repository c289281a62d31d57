/*
 * On each page selection, repaints every title in ProductTabStrip's tabViews. The tab whose index
 * equals the page position gets product_tab_text, and the rest get text_black.
 */
package com.obrorio.yylc.common;

import android.support.v4.view.ViewPager;

import com.obrorio.yylc.R;

/** Colours the tab of the shown page in ProductTabStrip, the others plain. */
class ProductPageChangeListener implements ViewPager.OnPageChangeListener {
	private final ProductTabStrip strip;

	ProductPageChangeListener(ProductTabStrip strip) {
		this.strip = strip;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Tabs are matched by index: page 2 colours tabViews.get(2), and a position past the last
		// tab leaves every tab text_black.
		for (int i = 0; i < strip.tabViews.size(); i++) {
			strip.tabViews.get(i).setTextColor(strip.getResources().getColor(i == position ? R.color.product_tab_text : R.color.text_black));
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
