/*
 * Waits for the tap target's global layout, unregisters itself, then starts a TourGuide on that
 * target and stores it in the activity's tourGuide field.
 */
package com.obrorio.yylc.activity.home;

import android.view.View;
import android.view.ViewTreeObserver;

import com.zennevo.appkit.views.guide.TourGuide;

/** Once the tap target is laid out, shows the product list's guide over it. */
public class TourGuideListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final ProductListActivity activity;
	private final View tapTarget;

	public TourGuideListener(ProductListActivity activity, View tapTarget) {
		this.activity = activity;
		this.tapTarget = tapTarget;
	}

	@Override
	public void onGlobalLayout() {
		// Removed first because global layout fires on every layout pass; without this, a new
		// guide would start on each pass.
		tapTarget.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		activity.tourGuide = TourGuide.init(activity).playOn(tapTarget);
	}
}
