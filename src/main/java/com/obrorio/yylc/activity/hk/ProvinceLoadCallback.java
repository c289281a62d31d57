/*
 * Callback for the region request. It hides the loading indicator, then either shows errorDesc or
 * has the address activity build its province data.
 */
package com.obrorio.yylc.activity.hk;

import com.obrorio.yylc.busi.address.AddressRequester;
import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.utility.AppUtils;

/** The regions came (and are kept): the wheels are built from them. */
class ProvinceLoadCallback implements DataCallback<AddressRequester.RegionsResult> {
	private final HKAddressInfoActivity activity;

	ProvinceLoadCallback(HKAddressInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(AddressRequester.RegionsResult data, String errorDesc) {
		activity.hideLoading();
		if (data == null) {
			AppUtils.showToast(activity, 3, errorDesc);
			return;
		}
		// The result object itself is not read here; loadProvinceData works from data the activity
		// holds.
		activity.loadProvinceData();
	}
}
