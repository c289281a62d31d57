package com.obrorio.yylc.activity.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.obrorio.yylc.R;
import com.obrorio.yylc.view.AdPagersView;

/** The home tab's list: one row holding the banner and the recommended product. */
public class HomeListAdapter extends BaseAdapter {
	private final HomeActivity activity;

	public HomeListAdapter(HomeActivity activity) {
		this.activity = activity;
		// Runs in the constructor, so the adapter must be created before anything uses
		// adPagersView or productContainer.
		activity.headerView = activity.getLayoutInflater().inflate(R.layout.item_home_header, null);
		activity.adPagersView = (AdPagersView) activity.headerView.findViewById(R.id.home_banner);
		activity.productContainer = (LinearLayout) activity.headerView.findViewById(R.id.home_product_container);
	}

	@Override
	public int getCount() {
		// Always one row, and getItem has no data behind it, so it returns null.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored; the same header instance is returned each time and keeps its
		// state.
		return activity.headerView;
	}
}
