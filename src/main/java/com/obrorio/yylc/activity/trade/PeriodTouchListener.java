/*
 * On finger-up it calls the host's scrollToInput. It returns false so the touched input still gets
 * the event and its focus.
 */
package com.obrorio.yylc.activity.trade;

import android.view.MotionEvent;
import android.view.View;

/** Touching the period input scrolls the form up to the inputs. */
public class PeriodTouchListener implements View.OnTouchListener {
	private final EstimateProfitActivity host;

	public PeriodTouchListener(EstimateProfitActivity host) {
		this.host = host;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			host.scrollToInput();
		}
		return false;
	}
}
