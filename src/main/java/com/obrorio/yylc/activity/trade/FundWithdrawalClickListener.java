/*
 * Branches on view id. btn_withdraw submits only when isAmountValid passes. Any other registered
 * view copies availVolStr into the amount box and puts the cursor at its end.
 */
package com.obrorio.yylc.activity.trade;

import android.view.View;

import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.ClickListener;

/** "全部赎回" fills in the whole holding; the submit button redeems a valid amount. */
public class FundWithdrawalClickListener extends ClickListener {
	private final FundWithdrawalActivity host;

	public FundWithdrawalClickListener(FundWithdrawalActivity host) {
		this.host = host;
	}

	@Override
	public void onAction(View view) {
		if (view.getId() == R.id.btn_withdraw) {
			if (host.isAmountValid()) {
				host.submitWithdrawal();
			}
		} else {
			host.amountEdit.setText(host.availVolStr);
			// The selection goes at the text's length, for example 6 for "100.00".
			host.amountEdit.setSelection(host.availVolStr.length());
		}
	}
}
