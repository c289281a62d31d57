/*
 * Every action finishes the screen; the account-centre row first starts AccCenterActivity, so both
 * routes take the success page off the back stack.
 */
package com.obrorio.yylc.activity.trade;

import android.app.Activity;
import android.view.View;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.others.AccCenterActivity;
import com.obrorio.yylc.utility.ActionListener;

/** After a deposit: the account-centre row opens the account centre; OK closes the screen. */
public class DepositSuccessClickListener extends ActionListener {
	private final Activity host;

	public DepositSuccessClickListener(Activity host) {
		this.host = host;
	}

	@Override
	public void onAction(View view) {
		if (view.getId() == R.id.tds_item_goto_acc_center) {
			host.startActivity(AccCenterActivity.newIntent(host));
		}
		host.finish();
	}
}
