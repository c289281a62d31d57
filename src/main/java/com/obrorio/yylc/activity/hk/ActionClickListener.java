/*
 * Dispatches the withdrawal list screen's action buttons by view id. It reads the list activity's
 * shared fields hkResult, fundInfo, withdrawalItems and selectedIndex.
 */
package com.obrorio.yylc.activity.hk;

import android.view.View;

import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.ClickListener;

/**
 * Confirm goes on to the password step for the shown policy; cancel and the up arrow go back to
 * the list (or, with one policy, close); the down arrow shows the policy again.
 */
class ActionClickListener extends ClickListener {
	private final HKWithdrawalListActivity activity;

	ActionClickListener(HKWithdrawalListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.action_confirm) {
			// selectedIndex must point into withdrawalItems; ItemClickListener checks the range
			// before it sets the index.
			activity.startActivity(HKWithdrawalPswActivity.createIntent(activity, activity.hkResult, activity.fundInfo,
					activity.withdrawalItems.get(activity.selectedIndex).policyNo));
		} else if (id == R.id.arrowNext) {
			activity.showItem();
		} else if (activity.withdrawalItems.size() > 1) {
			activity.showEmpty();
		} else {
			activity.finish();
		}
	}
}
