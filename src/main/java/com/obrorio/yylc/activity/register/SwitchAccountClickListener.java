/*
 * Passes the caller's enter_type, jump_activity, go_tab and fund_code through to the phone entry
 * screen, so the flow still ends where it was heading, then closes this screen.
 */
package com.obrorio.yylc.activity.register;

import android.content.Intent;
import android.view.View;
import com.obrorio.yylc.utility.ClickListener;

/**
 * "切换账户": back to the phone entry, which then skips the saved account.
 */
public class SwitchAccountClickListener extends ClickListener {
	private final AutoLoginByPwdActivity host;

	public SwitchAccountClickListener(AutoLoginByPwdActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		Intent intent = LoginPhoneNumActivity.createIntent(host);
		intent.putExtra("switch_account", true);
		intent.putExtra("enter_type", host.getIntent().getStringExtra("enter_type"));
		intent.putExtra("jump_activity", host.getIntent().getStringExtra("jump_activity"));
		intent.putExtra("go_tab", host.getIntent().getStringExtra("go_tab"));
		intent.putExtra("fund_code", host.getIntent().getStringExtra("fund_code"));
		host.startActivity(intent);
		// Finishing after startActivity keeps the saved-account screen off the back stack.
		host.finish();
	}
}
