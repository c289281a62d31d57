/*
 * Fills the estimate result views from the server's reply, or shows the error message; loading
 * ends in either case.
 */
package com.obrorio.yylc.activity.p2c;

import android.view.View;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.product.EstimateInfo;

/** The estimate: profit, principal plus profit, the award and how it was reckoned. */
class EstimateProfitCallback implements DataCallback<EstimateInfo> {
	private final P2CEstimateProfitActivity activity;

	EstimateProfitCallback(P2CEstimateProfitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(EstimateInfo data, String errorDesc) {
		// Loading is hidden before the null check, so a failed request also clears the spinner.
		activity.showLoading(View.GONE);
		if (data == null) {
			// After an error the result layout keeps whatever it showed before.
			activity.showMessage(errorDesc, true);
			return;
		}
		// pre_profit is formatted to two decimals, for example 12.3 becomes "12.30" and 7.456
		// becomes "7.46"; the other fields are shown as the server sent them.
		activity.incomeText.setText(String.format("%.2f", data.pre_profit));
		activity.returnText.setText(data.total_profit);
		// A percent sign is appended, so "1.5" is shown as "1.5%".
		activity.ratioText.setText(data.award_profit + "%");
		activity.feeText.setText(data.pre_point);
		activity.resultText.setText(data.desc);
		activity.resultLayout.setVisibility(View.VISIBLE);
	}
}
