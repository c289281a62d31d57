/*
 * Applies a P2C detail reply to the page: it ends the pull refresh, then either fills the page or
 * reports the error.
 */
package com.obrorio.yylc.activity.p2c;

import android.view.View;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.P2CDetailInfo;
import com.obrorio.yylc.utility.AppUtils;

/** The detail of the product: the page is filled; a failure with nothing shown offers a retry. */
class P2CDetailCallback implements DataCallback<P2CDetailInfo> {
	private final P2CDetailActivity activity;

	P2CDetailCallback(P2CDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(P2CDetailInfo data, String errorDesc) {
		// The refresh is stopped before anything else, so both success and failure end the
		// spinner.
		activity.pullListView.stopRefresh();
		if (data == null) {
			AppUtils.showToast(activity, 3, errorDesc);
			// A failed reload keeps the detail already on screen; the no-data view appears only if
			// nothing was ever loaded.
			if (activity.detailInfo == null) {
				activity.noDataView.setVisibility(View.VISIBLE);
			}
			return;
		}
		activity.noDataView.setVisibility(View.GONE);
		// detailInfo is set before filling, so it already holds the new detail while
		// fillFundDetail and bindInfo run, and a later failure sees it as non-null.
		activity.detailInfo = data;
		activity.fillFundDetail(data);
		activity.bindInfo(data);
	}
}
