/*
 * Pager adapter over SplashNewActivity's guideViews. Each page object is the view itself, so
 * isViewFromObject is an identity check. instantiateItem adds the stored view to the container,
 * and destroyItem only removes it while the list keeps it, so it can be added again later.
 */
package com.obrorio.yylc.activity.others;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/** Pages of the older guide: the owner's inflated guide views. */
public class GuidePagerAdapter extends PagerAdapter {
	private final SplashNewActivity activity;

	public GuidePagerAdapter(SplashNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.guideViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = (View) activity.guideViews.get(position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
