/*
 * Handles the fund detail result. The list's refresh always stops first. On failure it shows the
 * error, and shows the no-data view only when the host holds no fund info. On success it hides
 * that view, stores the data in DataCache under host.fundCode and rebinds the screen.
 */
package com.obrorio.yylc.activity.trade;

import android.view.View;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.helper.DataCache;
import com.obrorio.yylc.busi.jsondata.ProductDetailCurrencyHKInfo;

/** The fund's detail came: it is cached under the fund code and shown; a failure without a cache shows the no-data view. */
public class FundDetailCallback implements DataCallback<ProductDetailCurrencyHKInfo> {
	private final FundDetailActivity host;

	public FundDetailCallback(FundDetailActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(ProductDetailCurrencyHKInfo data, String errorDesc) {
		host.listView.stopRefresh();
		if (data == null) {
			host.showToast(errorDesc, true);
			host.noDataView.setVisibility(host.fundInfo == null ? View.VISIBLE : View.GONE);
			return;
		}
		host.noDataView.setVisibility(View.GONE);
		DataCache.put(host.getApplicationContext(), host.fundCode, data);
		host.bindFundData();
	}
}
