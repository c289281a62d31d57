package com.obrorio.yylc.activity.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obrorio.yylc.common.ProductTab;
import com.obrorio.yylc.view.tabstrip.ProductTabAdapter;

import java.util.ArrayList;
import java.util.List;

/** Pages of the product list: one product list per product type tab. */
public class ProductPagerAdapter extends FragmentPagerAdapter implements ProductTabAdapter {
	private final ProductListActivity activity;
	private final ArrayList<ProductTab> tabs;

	public ProductPagerAdapter(ProductListActivity activity, FragmentManager fm, ArrayList<ProductTab> tabs) {
		super(fm);
		this.activity = activity;
		this.tabs = tabs;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls getItem only when it has no fragment for that position, so a
		// page is built once while the manager keeps it. The empty string and the position go to
		// newInstance as they are.
		return AlbumFragment.newInstance(tabs.get(position).type, "", position);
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
		// Returns the same list object the constructor received.
		return tabs;
	}
}
