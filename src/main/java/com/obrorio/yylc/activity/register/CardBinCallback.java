/*
 * Receives the card prefix lookup and passes every outcome on to showQueriedBank.
 */
package com.obrorio.yylc.activity.register;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.register.CardBinInfo;
import com.obrorio.yylc.utility.AppUtils;

/**
 * A known card prefix picks and locks the bank; an unknown one leaves the bank to the user.
 */
public class CardBinCallback implements DataCallback<CardBinInfo> {
	private final BindBankCardActivity host;

	public CardBinCallback(BindBankCardActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(CardBinInfo data, String errorDesc) {
		// The flag is true only when data carries a non-empty bankCode. Otherwise false is passed,
		// data may be null, and errorDesc is dropped.
		host.bankViews.showQueriedBank(data != null && !AppUtils.isEmpty(data.bankCode), data);
	}
}
