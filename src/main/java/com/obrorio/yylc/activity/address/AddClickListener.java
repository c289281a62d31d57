/*
 * Reads the host's adapter and limit fields at click time, so each click sees the current row
 * count.
 */
package com.obrorio.yylc.activity.address;

import android.view.View;

/** "添加地址" of AddressActivity: opens the edit screen for a new address, up to the server's maximum. */
public class AddClickListener implements View.OnClickListener {
	private final AddressActivity activity;

	public AddClickListener(AddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int count = activity.adapter == null ? 0 : activity.adapter.getCount();
		// A maxAddressCount of zero or less means no cap. With a maximum of 5 and 5 rows, the add
		// is blocked with a toast.
		if (activity.maxAddressCount > 0 && count >= activity.maxAddressCount) {
			activity.showToast("最多添加" + activity.maxAddressCount + "个地址", true);
			return;
		}
		// Plugin mode and normal mode use different intent builders, and both get the current row
		// count. The result comes back under request code 100.
		activity.startActivityForResult(activity.isPluginMode() ? AddressEditActivity.createAddIntent(activity, count)
				: AddressEditActivity.createIntent(activity, count), 100);
	}
}
