/*
 * Routes clicks by view id. The confirm button submits only after validatePassword passes, the
 * toolbar's left button finishes the screen, and other ids are ignored.
 */
package com.obrorio.yylc.activity.trade;

import android.view.View;

import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.ActionListener;

/** Back closes the deposit; confirm sends it when the password is well formed. */
public class DepositActionListener extends ActionListener {
	private final OldUserTradeDepositActivity host;

	public DepositActionListener(OldUserTradeDepositActivity host) {
		this.host = host;
	}

	@Override
	public void onAction(View view) {
		if (view.getId() == R.id.noutd_btn_confirm) {
			if (host.validatePassword()) {
				host.submitDeposit();
			}
		} else if (view.getId() == R.id.toolbar_left_bt) {
			host.finish();
		}
	}
}
