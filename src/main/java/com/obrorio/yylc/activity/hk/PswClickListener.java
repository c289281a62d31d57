/*
 * Click listener for the withdrawal password step, branching on the view id.
 */
package com.obrorio.yylc.activity.hk;

import android.content.Intent;
import android.view.View;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.others.GetBackTradePswActivity;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ClickListener;

/** Submit sends the application with the typed trade password; forgot opens the password reset. */
class PswClickListener extends ClickListener {
	private final HKWithdrawalPswActivity activity;

	PswClickListener(HKWithdrawalPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.action_submit) {
			// Fewer than six characters, e.g. five digits, only shows the trade password hint and
			// sends nothing.
			if (activity.pswInput.getTextValue().length() < 6) {
				AppUtils.showToast(activity, 3, activity.getString(R.string.hint_trade_psw));
				return;
			}
			// submitting is set and the button refreshed before the request goes out, so
			// updateButtonState sees the pending submit. SubmitCallback clears the flag when the
			// answer comes.
			activity.submitting = true;
			activity.updateButtonState();
			activity.submitWithdrawal();
		} else if (id == R.id.forgetPassword) {
			activity.startActivity(new Intent(activity, GetBackTradePswActivity.class));
		}
	}
}
