/*
 * Passes any click straight to AddressEditActivity.deleteAddress, which does the deleting work.
 */
package com.obrorio.yylc.activity.address;

import android.view.View;

/** The title bar's "删除" of AddressEditActivity. */
public class DeleteActionListener implements View.OnClickListener {
	private final AddressEditActivity activity;

	public DeleteActionListener(AddressEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.deleteAddress();
	}
}
