package com.obrorio.yylc.activity.hk;

import com.obrorio.yylc.view.IMEResizeRelativeLayout;

/** The keyboard opening over a touched input scrolls the estimate form up to the inputs. */
class ResizeListener implements IMEResizeRelativeLayout.OnResizeListener {
	private final HKEstimateProfitActivity activity;

	ResizeListener(HKEstimateProfitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResize(int w, int h, int oldw, int oldh) {
		if (h < oldh && activity.inputFlag) {
			activity.scrollToInput();
		}
	}
}
