/*
 * Routes clicks to VerifyBankcardActivity.submitAmount; the clicked view is not inspected.
 */
package com.obrorio.yylc.activity.register;

import android.view.View;
import com.obrorio.yylc.utility.ClickListener;

public class NextButtonClickListener extends ClickListener {
	private final VerifyBankcardActivity host;

	public NextButtonClickListener(VerifyBankcardActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.submitAmount();
	}
}
