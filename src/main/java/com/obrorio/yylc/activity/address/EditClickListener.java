/*
 * Dispatches clicks on the address edit screen by view id.
 */
package com.obrorio.yylc.activity.address;

import android.view.View;

import com.obrorio.yylc.R;
import com.zennevo.appkit.listener.AppClickListener;

/** Clicks of AddressEditActivity: the area row opens the picker, the button saves. */
public class EditClickListener extends AppClickListener {
	private final AddressEditActivity activity;

	public EditClickListener(AddressEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickView(View v) {
		// Only add_button saves; any other view this listener is set on opens the area picker.
		if (v.getId() == R.id.add_button) {
			activity.saveAddress();
		} else {
			activity.onAreaClick();
		}
	}
}
