/*
 * Routes clicks on BxApplyGuideActivity by comparing the clicked view with the activity's fields.
 * The apply button starts BxLoanApplyActivity, and the info icon joins cashInfo.prodDesc into one
 * message.
 */
package com.obrorio.yylc.activity.mydebt;

import android.view.View;

import com.obrorio.yylc.utility.ClickListener;

/** Apply opens the loan form; the info icon shows what the cash amount is made of. */
class ApplyGuideClickListener extends ClickListener {
	private final BxApplyGuideActivity activity;

	ApplyGuideClickListener(BxApplyGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (view == activity.applyButton) {
			activity.startActivity(BxLoanApplyActivity.newIntent(activity));
		} else if (view == activity.infoImageView && activity.cashInfo != null) {
			StringBuilder text = new StringBuilder();
			for (String line : activity.cashInfo.prodDesc) {
				// A newline goes before a line only once text has begun: {"a","b"} gives "a\nb",
				// and an empty first entry adds no newline.
				text.append(text.length() == 0 ? "" : "\n").append(line);
			}
			activity.showMessage(text.toString(), false);
		}
	}
}
