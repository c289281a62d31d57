/*
 * Submits the pay password on click only when the host's validation passes; otherwise
 * submitPassword is not called.
 */
package com.obrorio.yylc.activity.register;

import android.view.View;
import com.obrorio.yylc.utility.ClickListener;

public class SubmitPasswordClickListener extends ClickListener {
	private final SetPayPasswordActivity host;

	public SubmitPasswordClickListener(SetPayPasswordActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		if (host.validatePassword()) {
			host.submitPassword();
		}
	}
}
