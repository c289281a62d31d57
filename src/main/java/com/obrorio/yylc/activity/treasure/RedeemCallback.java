/*
 * Handles the created transfer order: it stores the order and its formatted amount for the open
 * tab, then opens the password dialog. On failure it shows the message and does not open the
 * dialog.
 */
package com.obrorio.yylc.activity.treasure;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.treasure.TreasureOutOrderInfo;
import com.zennevo.appkit.format.MoneyFormatter;

/** The transfer order was made: it is kept with its amount for the tab, and the trade password is asked for. */
public class RedeemCallback implements DataCallback<TreasureOutOrderInfo> {
	private final TreasureTransferOutActivity host;

	public RedeemCallback(TreasureTransferOutActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(TreasureOutOrderInfo data, String errorDesc) {
		host.hideLoading();
		if (data == null) {
			host.showMessage(errorDesc, true);
			return;
		}
		// Tab 0 is the card panel; any other tab is the balance panel.
		if (host.tabView.getCurrentChoose() == 0) {
			host.bankOrder = data;
			// The amount typed when the order was made is kept in formatted form as that tab's
			// key.
			host.bankKey = MoneyFormatter.format(host.bankPanel.amountInput.getTextValue());
		} else {
			host.balanceOrder = data;
			host.balanceKey = MoneyFormatter.format(host.balancePanel.amountInput.getTextValue());
		}
		host.passwordDialog.open();
	}
}
