/*
 * Routes deposit-confirm clicks by view id: the confirm button submits the deposit and the
 * toolbar's left button goes back.
 */
package com.obrorio.yylc.activity.register;

import android.view.View;
import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.ActionListener;

public class DepositConfirmClickListener extends ActionListener {
	private final NewUserDepositConfirmActivity host;

	public DepositConfirmClickListener(NewUserDepositConfirmActivity host) {
		this.host = host;
	}

	@Override
	public void onAction(View v) {
		if (v.getId() == R.id.nutdc_btn_confirm) {
			host.submitDeposit();
		} else if (v.getId() == R.id.toolbar_left_bt) {
			// Back from the toolbar goes through handleBack; clicks on any other view do nothing.
			host.handleBack();
		}
	}
}
