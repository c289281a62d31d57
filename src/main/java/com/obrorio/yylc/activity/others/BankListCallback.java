/*
 * Fills ManageBankActivity's card list. The loading view goes away first. Then the answer's datas
 * replace bankItems and the list is handed to the adapter again; a null answer toasts the error
 * with type 1.
 */
package com.obrorio.yylc.activity.others;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.BankListInfo;
import com.obrorio.yylc.utility.AppUtils;

/** Answer of the bank card list: fills the list of ManageBankActivity. */
public class BankListCallback implements DataCallback<BankListInfo> {
	private final ManageBankActivity host;

	public BankListCallback(ManageBankActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(BankListInfo data, String errorDesc) {
		host.setLoadingVisibility(android.view.View.GONE);
		if (data != null) {
			// Cleared and then refilled, so repeated loads never duplicate cards.
			host.bankItems.clear();
			host.bankItems.addAll(data.datas);
			host.bankAdapter.setData(host.bankItems);
		} else {
			AppUtils.showToast(host, 1, errorDesc);
		}
	}
}
