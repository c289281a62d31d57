/*
 * Called when RongYingTongView's countdown finishes: it hides the countdown view, then asks the
 * refresh listener to reload, but only when alreadyOver is false.
 */
package com.obrorio.yylc.view;

import com.obrorio.yylc.common.CountDownFinishListener;

/** RongYingTongView's countdown ended: the sale has started, so the screen loads again. */
class SaleStartListener implements CountDownFinishListener {
	private final RongYingTongView view;

	SaleStartListener(RongYingTongView view) {
		this.view = view;
	}

	@Override
	public void onCountDownFinish(boolean alreadyOver) {
		view.getCountdownView().setVisibility(android.view.View.GONE);
		// When the countdown reports alreadyOver, the view is hidden without a reload.
		if (!alreadyOver && view.progressRefreshListener != null) {
			view.progressRefreshListener.onRefresh();
		}
	}
}
