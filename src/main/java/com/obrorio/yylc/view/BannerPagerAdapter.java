/*
 * A PagerAdapter over the banner list it was given. The ViewPager asks for pages on demand; each
 * page is an ImageView from AdPagersView.createDotView, with its image loaded by url through the
 * view's imageLoader. Pages are removed again when the pager destroys them.
 */
package com.obrorio.yylc.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obrorio.yylc.busi.jsondata.product.BannerItemInfo;

import java.util.List;

/** One page per banner: its image, tagged with its index for the click listener. */
class BannerPagerAdapter extends PagerAdapter {
	private final AdPagersView view;
	private final List<BannerItemInfo> items;

	BannerPagerAdapter(AdPagersView view, List<BannerItemInfo> items) {
		this.view = view;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View v, Object object) {
		// Each page object is the ImageView itself, so identity comparison is enough.
		return v == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = view.createDotView();
		// DotClickListener reads this Integer tag to find which banner was tapped.
		imageView.setTag(position);
		view.imageLoader.displayImage(items.get(position).url, imageView, -1);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removing the view that instantiateItem added keeps only the pages the pager still holds
		// in the container.
		container.removeView((View) object);
	}
}
