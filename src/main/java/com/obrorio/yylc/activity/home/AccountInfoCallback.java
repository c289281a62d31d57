/*
 * CallBack for the legacy MineActivity's account request. Every outcome runs finish, which clears
 * the request flags and stops the list refresh.
 */
package com.obrorio.yylc.activity.home;

import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CallBack;

/** The legacy MineActivity's account totals: stored with today's date and shown; the refresh ends. */
public class AccountInfoCallback extends CallBack {
	private final MineActivity activity;

	public AccountInfoCallback(MineActivity activity) {
		super(activity);
		this.activity = activity;
	}

	private void finish() {
		HomeActivity.accountRequesting = false;
		activity.accountLoading = false;
		activity.refreshPending = false;
		activity.fundList.stopRefresh();
	}

	@Override
	public void SUCCESS(String responseBody) {
		// The date is stored only when saveValues reports that the values were saved, so a bad
		// body leaves the old date in place.
		if (FundsCallback.saveValues(activity.accountEditor, responseBody)) {
			activity.accountEditor.putInt("local_user_account_date", FundListCallback.today()).commit();
		}
		finish();
		// finish runs before loadAccountSummary, so the flags are already cleared when the summary
		// reloads.
		if (!activity.isFinishing()) activity.loadAccountSummary(true, false);
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
		// Errors that carry a code are handled as plain failures; the code itself is dropped.
		FAILURE(errorDesc);
	}

	@Override
	public void FAILURE(String reason) {
		AppUtils.showMessage(activity, 3, reason);
		finish();
	}
}
