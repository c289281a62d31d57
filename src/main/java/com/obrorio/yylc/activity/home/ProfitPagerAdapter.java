/*
 * Adapts a list of ProfitCard to a ViewPager, using each page's own view as the key object.
 * instantiateItem builds the view and adds it, isViewFromObject matches by identity, and
 * destroyItem removes it. The list is held by reference, so changes to it need
 * notifyDataSetChanged.
 */
package com.obrorio.yylc.activity.home;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/** Pages of the mine tab's profit pager, one per ProfitCard. */
public class ProfitPagerAdapter extends PagerAdapter {
	private final ArrayList<ProfitCard> cards;

	public ProfitPagerAdapter(MineActivity1 activity, ArrayList<ProfitCard> cards) {
		this.cards = cards;
	}

	@Override
	public int getCount() {
		return cards.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity works because instantiateItem returns the view itself as the key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A new view is built for each call; nothing is recycled between positions.
		View view = cards.get(position).createView();
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
