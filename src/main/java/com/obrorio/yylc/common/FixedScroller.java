/*
 * Both startScroll overloads replace the duration with DURATION, so a page change takes the same
 * time however far it moves and whatever duration the caller asks for.
 */
package com.obrorio.yylc.common;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/** A Scroller that always takes the same time, put into a ViewPager so page changes glide evenly. */
public class FixedScroller extends Scroller {
	/**
	 * In milliseconds, as Scroller durations are.
	 */
	private static final int DURATION = 400;

	public FixedScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, DURATION);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, DURATION);
	}
}
