/*
 * Forwards each click to the step-2 screen's handleClick with the clicked view, through
 * ActionListener's onAction hook.
 */
package com.obrorio.yylc.activity.register;

import android.view.View;
import com.obrorio.yylc.utility.ActionListener;

public class ButtonClickListener extends ActionListener {
	private final RegisterInfoStep2Activity host;

	public ButtonClickListener(RegisterInfoStep2Activity host) {
		this.host = host;
	}

	@Override
	public void onAction(View v) {
		host.handleClick(v);
	}
}
