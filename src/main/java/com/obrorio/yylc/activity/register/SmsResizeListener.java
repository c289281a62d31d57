/*
 * A shrinking height means the keyboard opened, so the page scrolls to the host's input offset.
 * Any other resize scrolls back to the top.
 */
package com.obrorio.yylc.activity.register;

import com.obrorio.yylc.view.IMEResizeRelativeLayout;

public class SmsResizeListener implements IMEResizeRelativeLayout.OnResizeListener {
	private final LoginBySmsActivity host;

	public SmsResizeListener(LoginBySmsActivity host) {
		this.host = host;
	}

	@Override
	public void onResize(int w, int h, int oldw, int oldh) {
		host.scrollToY(h < oldh ? host.editTopOffset : 0);
	}
}
