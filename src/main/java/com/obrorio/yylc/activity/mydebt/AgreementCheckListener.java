/*
 * Forwards every change of the agreement state to BxLoanApplyActivity.updateSubmitState. The
 * checked value is not passed on, so the decision rests on what the activity holds.
 */
package com.obrorio.yylc.activity.mydebt;

import com.obrorio.yylc.common.AgreementStateListener;

/** Ticking or unticking the agreement checks whether submit may be enabled. */
class AgreementCheckListener implements AgreementStateListener {
	private final BxLoanApplyActivity activity;

	AgreementCheckListener(BxLoanApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStateChanged(boolean checked) {
		activity.updateSubmitState();
	}
}
