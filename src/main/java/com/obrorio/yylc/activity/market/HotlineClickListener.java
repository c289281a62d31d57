/*
 * Opens the phone dialer with the number taken from emptyView's info text. ACTION_DIAL only fills
 * in the number; the user still places the call.
 */
package com.obrorio.yylc.activity.market;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** The customer service row of UseRedEnvelopeActivity: dials the hotline. */
public class HotlineClickListener implements View.OnClickListener {
	private final UseRedEnvelopeActivity activity;

	public HotlineClickListener(UseRedEnvelopeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.emptyView.getInfoText())));
	}
}
