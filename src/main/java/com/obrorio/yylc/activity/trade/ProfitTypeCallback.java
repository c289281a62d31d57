/*
 * Hides the loading view, then on success saves the types in SharedPrefsHelper under
 * "TotalProfitActivity_type" and restores them into the host. first is computed before
 * restoreProfitTypes runs, so it reflects the state before this load. initTypeSelection runs only
 * when there was no profitTypeInfo yet.
 */
package com.obrorio.yylc.activity.trade;

import android.view.View;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.helper.SharedPrefsHelper;
import com.obrorio.yylc.busi.jsondata.trade.ProfitTypeInfo;

/** Caches the loaded profit types, shows them in the title and loads the first type's records. */
public class ProfitTypeCallback implements DataCallback<ProfitTypeInfo> {
	private final TotalProfitActivity host;

	public ProfitTypeCallback(TotalProfitActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(ProfitTypeInfo data, String errorDesc) {
		host.showLoadingView(View.GONE, true);
		if (data == null) {
			host.showToast(errorDesc, true);
			return;
		}
		boolean first = host.profitTypeInfo == null;
		SharedPrefsHelper.getInstance(host.getApplicationContext()).put(TotalProfitActivity.class.getSimpleName() + "_type", data);
		host.restoreProfitTypes();
		if (first) {
			host.initTypeSelection();
		}
	}
}
