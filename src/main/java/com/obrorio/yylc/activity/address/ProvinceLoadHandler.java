/*
 * Takes the region data answer on the address edit screen, ends loading, and either fills and
 * opens the area picker or shows the error.
 */
package com.obrorio.yylc.activity.address;

import android.view.View;

import com.obrorio.yylc.busi.jsondata.address.AddressRequestResult;
import com.obrorio.yylc.busi.service.ProvinceCallback;

/** The region tree has come: fills the picker's lists and opens it. */
public class ProvinceLoadHandler implements ProvinceCallback {
	private final AddressEditActivity activity;

	public ProvinceLoadHandler(AddressEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(AddressRequestResult data, String errorDesc) {
		activity.showLoadingState(View.GONE);
		// A missing result and a missing object both count as failure, and the picker then stays
		// closed.
		if (data == null || data.object == null) {
			activity.showToast(errorDesc, true);
			return;
		}
		// Data is loaded before the picker is shown, so the picker opens already filled.
		activity.loadProvinceData(data.object);
		activity.showAreaPicker();
	}
}
