/*
 * Routes clicks to BindBankCardActivity.hideFormAndRefresh, ignoring the clicked view.
 */
package com.obrorio.yylc.activity.register;

import android.view.View;
import com.obrorio.yylc.utility.ClickListener;

/**
 * While a picker is open, the title bar's left button closes it.
 */
public class PickerBackListener extends ClickListener {
	private final BindBankCardActivity host;

	public PickerBackListener(BindBankCardActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.hideFormAndRefresh();
	}
}
