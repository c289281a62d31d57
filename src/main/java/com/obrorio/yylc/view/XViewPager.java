/*
 * ViewPager subclass adding only the two standard constructors, so it can be created in code or
 * inflated from XML.
 */
package com.obrorio.yylc.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The app's ViewPager, used under the product tab strips. */
public class XViewPager extends ViewPager {
	public XViewPager(Context context) {
		super(context);
	}

	public XViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
