/*
 * Handles the profit summary response for MineActivity. FundsCallback.saveValues writes it into
 * the activity's account editor, and the summary is reloaded only when saving reports success and
 * the activity is still alive. Errors and failures do nothing, so the stored values stay.
 */
package com.obrorio.yylc.activity.home;

import com.obrorio.yylc.utility.CallBack;

/** The legacy MineActivity's profit summary (total profit and its date): stored and shown. */
public class ProfitSummaryCallback extends CallBack {
	private final MineActivity activity;

	public ProfitSummaryCallback(MineActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void SUCCESS(String responseBody) {
		if (FundsCallback.saveValues(activity.accountEditor, responseBody) && !activity.isFinishing()) {
			// The first argument is the negation of accountLoading at this moment. The second is
			// false, whereas UserFundsCallback passes true for both.
			activity.loadAccountSummary(!activity.accountLoading, false);
		}
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
	}

	@Override
	public void FAILURE(String reason) {
	}
}
