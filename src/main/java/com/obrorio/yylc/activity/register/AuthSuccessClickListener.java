/*
 * Any click it receives closes the authenticate success screen.
 */
package com.obrorio.yylc.activity.register;

import android.view.View;
import com.obrorio.yylc.utility.ClickListener;

public class AuthSuccessClickListener extends ClickListener {
	private final AuthenticateSuccessActivity host;

	public AuthSuccessClickListener(AuthenticateSuccessActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.finish();
	}
}
