/*
 * Fragment pager for the envelope status tabs. Each position builds an EnvelopeListFragment for
 * its tab's type and takes its title from the same tab. The same list is exposed through getTabs
 * for the tab strip, so pages and tabs stay in the same order.
 */
package com.obrorio.yylc.activity.market;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obrorio.yylc.common.ProductTab;
import com.obrorio.yylc.view.tabstrip.ProductTabAdapter;

import java.util.ArrayList;
import java.util.List;

/** Pages of RedEnvelopeActivity: one envelope list per status tab. */
public class EnvelopePagerAdapter extends FragmentPagerAdapter implements ProductTabAdapter {
	private final ArrayList<ProductTab> tabs;

	public EnvelopePagerAdapter(Context context, FragmentManager fm, ArrayList<ProductTab> tabs) {
		super(fm);
		this.tabs = tabs;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when it has no fragment for the position yet; after
		// that it reuses the one the FragmentManager holds.
		return EnvelopeListFragment.newInstance(tabs.get(position).type);
	}

	@Override
	public int getCount() {
		return tabs.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabs.get(position).title;
	}

	@Override
	public List getTabs() {
		// Returns the held list itself, not a copy.
		return tabs;
	}
}
