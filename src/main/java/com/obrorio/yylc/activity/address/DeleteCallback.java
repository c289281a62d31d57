/*
 * Takes the server answer to an address delete. It returns a RESULT_OK intent to the caller and
 * closes, or shows the error.
 */
package com.obrorio.yylc.activity.address;

import android.app.Activity;
import android.content.Intent;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

/** The address is deleted: tells the list which one ("func" del, "id") and closes. */
public class DeleteCallback implements DataCallback<YYLCBaseResult> {
	private final AddressEditActivity activity;

	public DeleteCallback(AddressEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(YYLCBaseResult data, String errorDesc) {
		activity.hideLoading();
		// Only a null result counts as failure here; errorDesc is not checked when data is
		// present.
		if (data == null) {
			activity.showToast(errorDesc, true);
			return;
		}
		Intent result = new Intent();
		result.putExtra("func", "del");
		// Carries the host's addressId, so the list can find the deleted row.
		result.putExtra("id", activity.addressId);
		activity.setResult(Activity.RESULT_OK, result);
		activity.finish();
	}
}
