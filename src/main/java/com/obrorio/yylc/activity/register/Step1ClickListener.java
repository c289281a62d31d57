/*
 * Routes step-one clicks through the shared ActionListener base. The next button submits only
 * after the host's validation passes, and the toolbar's left button closes the screen.
 */
package com.obrorio.yylc.activity.register;

import android.view.View;
import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.ActionListener;

public class Step1ClickListener extends ActionListener {
	private final RegisterInfoStep1Activity host;

	public Step1ClickListener(RegisterInfoStep1Activity host) {
		this.host = host;
	}

	@Override
	public void onAction(View v) {
		if (v.getId() == R.id.ris1_btn_next) {
			if (host.validateInput()) {
				host.submitInfo();
			}
		} else if (v.getId() == R.id.toolbar_left_bt) {
			host.finish();
		}
	}
}
