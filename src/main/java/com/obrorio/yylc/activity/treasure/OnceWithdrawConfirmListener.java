/*
 * Handles agreement to redeem the whole small holding by filling the amount with the maximum
 * redeemable sum and then creating the order.
 */
package com.obrorio.yylc.activity.treasure;

import android.content.DialogInterface;

/** Agreeing that a small holding goes out whole: the amount becomes the whole holding and the order is made. */
public class OnceWithdrawConfirmListener implements DialogInterface.OnClickListener {
	private final TreasureTransferOutActivity host;

	public OnceWithdrawConfirmListener(TreasureTransferOutActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The card panel's input is filled before confirmRedeem runs, whichever tab is open.
		host.bankPanel.amountInput.setTextValue(host.initInfo.maxRedeemAmount);
		host.confirmRedeem();
	}
}
