/*
 * Handles the deposit form's clicks: the back icon closes the screen, a tap on the amount row
 * focuses its input, and Next asks for deposit permission only after the amount passes validation.
 */
package com.obrorio.yylc.activity.trade;

import android.view.View;

import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.ActionListener;

/** The deposit form's back icon, amount row and next button. */
public class TradeDepositClickListener extends ActionListener {
	private final TradeDepositActivity host;

	public TradeDepositClickListener(TradeDepositActivity host) {
		this.host = host;
	}

	@Override
	public void onAction(View view) {
		int id = view.getId();
		if (id == R.id.toolbar_left_bt) {
			host.finish();
		} else if (id == R.id.ntd_rl_deposit_money) {
			// The whole row is tappable, so the tap is sent on to the edit text inside it.
			host.moneyEditText.editText.requestFocus();
		} else if (id == R.id.ntd_btn_next) {
			// An invalid amount stops here, and no permission request is made.
			if (host.validateMoney()) {
				host.requestDepositPermission();
			}
		}
	}
}
