/*
 * Hides the keyboard of BankSelectActivity whenever the view it is set on is touched.
 */
package com.obrorio.yylc.activity.register;

import android.view.MotionEvent;
import android.view.View;
import com.obrorio.yylc.utility.AppUtils;

public class ListTouchListener implements View.OnTouchListener {
	private final BankSelectActivity host;

	public ListTouchListener(BankSelectActivity host) {
		this.host = host;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		AppUtils.hideKeyboard(host);
		// Returning false leaves the touch unconsumed, so the view still handles it as usual.
		return false;
	}
}
