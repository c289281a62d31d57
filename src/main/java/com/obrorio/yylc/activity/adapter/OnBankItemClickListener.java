/*
 * Receives the item of the tapped row; it is set on BankListAdapter through
 * setOnBankItemClickListener.
 */
package com.obrorio.yylc.activity.adapter;

import com.obrorio.yylc.busi.jsondata.BankListInfo.BankInfoItem;

/** A tap on a card row of BankListAdapter. */
public interface OnBankItemClickListener {
	void onBankItemClick(BankInfoItem cardInfo);
}
