/*
 * The toolbar's right button reloads the check page. Every other click, including the left button,
 * goes to the host's own toolbar handling.
 */
package com.obrorio.yylc.activity.register;

import android.view.View;
import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.ActionListener;

public class ValidateClickListener extends ActionListener {
	private final BindBankCardValidateActivity host;

	public ValidateClickListener(BindBankCardValidateActivity host) {
		this.host = host;
	}

	@Override
	public void onAction(View v) {
		if (v.getId() == R.id.toolbar_right_bt) {
			host.webView.reload();
		} else {
			host.onToolbarClick(v);
		}
	}
}
