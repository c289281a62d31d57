/*
 * The agreement flag lives in the host and is shared with the password watcher. Both enable the
 * finish button by the same rule: the box is ticked and the password is non-empty.
 */
package com.obrorio.yylc.activity.register;

import android.content.Intent;
import android.view.View;
import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.ActionListener;

/**
 * Step 3 clicks: back, finish, the agreement check box and the agreement links.
 */
public class Step3ActionListener extends ActionListener {
	private final RegisterInfoStep3Activity host;

	public Step3ActionListener(RegisterInfoStep3Activity host) {
		this.host = host;
	}

	/**
	 * Opens the agreement page and passes which agreement, 1 to 4, as "agreement_type".
	 */
	private void openAgreement(int type) {
		Intent intent = new Intent(host, RegisterAgreementActivity.class);
		intent.putExtra("agreement_type", type);
		host.startActivity(intent);
	}

	@Override
	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.toolbar_left_bt:
			host.handleBack();
			break;
		case R.id.ris3_btn_finish:
			// The password is submitted only after the host's validation passes.
			if (host.validatePassword()) {
				host.submitPassword();
			}
			break;
		case R.id.ris3_cb_agreement:
			// Each tap flips the flag, and the box's look and the button follow it. For example,
			// with the box unticked and a password typed, one tap enables finish.
			host.ready = !host.ready;
			host.agreementCheck.setSelected(host.ready);
			host.finishButton.setEnabled(host.ready && host.passwordEdit.getTextValue().length() > 0);
			break;
		case R.id.ris3_tv_more_agreement:
			// Shows agreements two to four and hides the link that revealed them.
			host.moreAgreement.setVisibility(View.GONE);
			host.agreement2.setVisibility(View.VISIBLE);
			host.agreement3.setVisibility(View.VISIBLE);
			host.agreement4.setVisibility(View.VISIBLE);
			break;
		case R.id.ris3_tv_agreement1:
			openAgreement(1);
			break;
		case R.id.ris3_tv_agreement2:
			openAgreement(2);
			break;
		case R.id.ris3_tv_agreement3:
			openAgreement(3);
			break;
		case R.id.ris3_tv_agreement4:
			openAgreement(4);
			break;
		default:
			break;
		}
	}
}
