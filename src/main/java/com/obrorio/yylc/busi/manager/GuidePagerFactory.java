/*
 * Builds a full-screen ViewPager that shows one image resource per page, in array order.
 * getInstance returns a new factory on each call, and the adapter creates each ImageView when the
 * pager asks for a page and removes it when the page is dropped.
 */
package com.obrorio.yylc.busi.manager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/** 新手指引翻页视图的创建 */
public class GuidePagerFactory {
	private final Context context;

	private GuidePagerFactory(Context context) {
		this.context = context;
	}

	public static GuidePagerFactory getInstance(Context context) {
		return new GuidePagerFactory(context);
	}

	/** 每张图一页 */
	public ViewPager createViewPager(final int[] images) {
		ViewPager pager = new ViewPager(context);
		pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return images.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView page = new ImageView(context);
				page.setScaleType(ImageView.ScaleType.FIT_XY);
				page.setImageResource(images[position]);
				container.addView(page);
				// The ImageView is both the page and its key, so isViewFromObject can compare by
				// identity and destroyItem can remove the view directly.
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		return pager;
	}
}
