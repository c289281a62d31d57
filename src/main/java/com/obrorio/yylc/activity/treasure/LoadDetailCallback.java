/*
 * Handles the transfer detail answer: loading is hidden, a failure shows a toast and the no-data
 * view, and a success hides that view and binds the detail.
 */
package com.obrorio.yylc.activity.treasure;

import android.view.View;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.treasure.TreasureTradeDetailInfo;

/** Shows the transfer's detail; a failure shows the no-data view, whose click loads again. */
public class LoadDetailCallback implements DataCallback<TreasureTradeDetailInfo> {
	private final TreasureTradeDetailActivity host;

	public LoadDetailCallback(TreasureTradeDetailActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(TreasureTradeDetailInfo data, String errorDesc) {
		host.hideLoading();
		if (data == null) {
			host.showToast(errorDesc, true);
			// The no-data view stays visible after a failure, and a tap on it loads the detail
			// again.
			host.noDataView.setVisibility(View.VISIBLE);
		} else {
			host.noDataView.setVisibility(View.GONE);
			host.bindDetail(data);
		}
	}
}
