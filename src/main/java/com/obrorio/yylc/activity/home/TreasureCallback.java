/*
 * Stores the account count info on MineActivity1 and asks it to show the counts. Null data and
 * finished activities are skipped, so a failed load keeps the previous counts.
 */
package com.obrorio.yylc.activity.home;

import com.obrorio.yylc.busi.jsondata.account.AccountCountInfo;
import com.obrorio.yylc.busi.callback.DataCallback;

/** The mine tab's red packet and point counts. */
public class TreasureCallback implements DataCallback<AccountCountInfo> {
	private final MineActivity1 activity;

	public TreasureCallback(MineActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(AccountCountInfo info, String errorDesc) {
		if (activity.isFinishing() || info == null) return;
		// Set before showCountInfo, which takes no argument.
		activity.accountCountInfo = info;
		activity.showCountInfo();
	}
}
