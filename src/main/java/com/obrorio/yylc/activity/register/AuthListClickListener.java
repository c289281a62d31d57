/*
 * Opens BankLimitDescActivity from the authenticate list and passes the fund code of the loaded
 * list.
 */
package com.obrorio.yylc.activity.register;

import android.content.Intent;
import android.view.View;
import com.obrorio.yylc.utility.ClickListener;

/**
 * The header's link opens the bank limit page.
 */
public class AuthListClickListener extends ClickListener {
	private final AuthenticateListActivity host;

	public AuthListClickListener(AuthenticateListActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(host, BankLimitDescActivity.class);
		// Before the list has loaded, authListInfo is null and an empty fundCode is sent instead
		// of failing.
		intent.putExtra("fundCode", host.authListInfo == null ? "" : host.authListInfo.fundCode);
		host.startActivity(intent);
	}
}
