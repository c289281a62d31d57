/*
 * Dispatches clicks on LoginRegisterActivity by view id; ids not listed fall to default and do
 * nothing.
 */
package com.obrorio.yylc.activity.register;

import android.content.Intent;
import android.view.View;
import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.ActionListener;

/**
 * Clicks of the legacy two-step login/register screen.
 */
public class PhoneClickListener extends ActionListener {
	private final LoginRegisterActivity host;

	public PhoneClickListener(LoginRegisterActivity host) {
		this.host = host;
	}

	@Override
	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.lrs1_btn_next:
			// validatePhoneInput decides on the current phone text; a false result skips the
			// request.
			if (host.validatePhoneInput(host.phoneEdit.getTextValue())) {
				host.requestPhoneCheck();
			}
			break;
		case R.id.lrs2_btn_send_sms:
			host.requestSmsCode();
			break;
		case R.id.lrs2_btn_ok:
			// Submit goes ahead only with a non-empty code; an empty field ignores the click.
			if (host.codeEdit.getTextValue().length() > 0) {
				host.submitRegistration();
			}
			break;
		case R.id.toolbar_left_bt:
			// With currentStep above 1 back returns one step; on step 1 it closes the screen.
			if (host.currentStep > 1) {
				host.goPreviousStep();
			} else {
				host.finish();
			}
			break;
		case R.id.lrs1_tv_agreement:
			Intent intent = new Intent(host, RegisterAgreementActivity.class);
			intent.putExtra("agreement_type", 1);
			host.startActivity(intent);
			break;
		case R.id.lrs1_cb_agreement:
		case R.id.layout_agreement:
			// The checkbox and its row both toggle nextEnabled; the checkbox's selected state
			// mirrors it and the next button is re-evaluated, e.g. true becomes false, unselected.
			host.nextEnabled = !host.nextEnabled;
			host.agreementCheck.setSelected(host.nextEnabled);
			host.updateNextButton();
			break;
		default:
			break;
		}
	}
}
