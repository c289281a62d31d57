/*
 * Passes each click on its views to BankSelectActivity.onToolbarClick, with the tapped view as the
 * argument.
 */
package com.obrorio.yylc.activity.register;

import android.view.View;
import com.obrorio.yylc.utility.ActionListener;

public class BankSelectClickListener extends ActionListener {
	private final BankSelectActivity host;

	public BankSelectClickListener(BankSelectActivity host) {
		this.host = host;
	}

	@Override
	public void onAction(View v) {
		host.onToolbarClick(v);
	}
}
