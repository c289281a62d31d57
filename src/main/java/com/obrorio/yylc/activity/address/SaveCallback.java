/*
 * Takes the server answer to an address save. It ends loading, then passes an id to the host's
 * finishWithResult, or shows the error.
 */
package com.obrorio.yylc.activity.address;

import android.text.TextUtils;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.address.AddressListInfo;

import org.apache.commons.lang3.math.NumberUtils;

/** The address is saved: a new one passes its new id (as "add"), an edited one 0 (as "edit"). */
public class SaveCallback implements DataCallback<AddressListInfo.AddressInfoItem> {
	private final AddressEditActivity activity;

	public SaveCallback(AddressEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(AddressListInfo.AddressInfoItem data, String errorDesc) {
		activity.hideLoading();
		if (data == null) {
			activity.showToast(errorDesc, true);
			return;
		}
		// An empty addressId means a new address, whose id string becomes an int through
		// NumberUtils.toInt. That call gives 0 for null or non-numeric text, so "42" gives 42 and
		// "x" gives 0. An edit always passes 0.
		activity.finishWithResult(TextUtils.isEmpty(activity.addressId) ? NumberUtils.toInt(data.id) : 0);
	}
}
