/*
 * Base screen for setting a password. It sets the shared layout, builds a PasswordForm and routes
 * the submit click to onViewClick, which subclasses implement. The setters change hints, tips and
 * button text through passwordForm, so they work only after onCreate has built it.
 */
package com.obrorio.yylc.activity.account.user;

import android.os.Bundle;
import android.view.View;
import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.view.ViewEventListener;
import com.obrorio.yylc.common.BaseActivity;

/**
 * A screen that sets a password: subclasses set the texts and submit in onViewClick.
 */
public abstract class PasswordFormActivity extends BaseActivity implements ViewEventListener, View.OnClickListener {
	protected PasswordForm passwordForm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_password_form);
		// The form is built after the layout is set, since its constructor finds every view by id
		// in that layout.
		passwordForm = new PasswordForm(this);
		// Only the submit button gets this listener, so onViewClick sees that button's clicks and
		// no others from the form.
		passwordForm.submitButton.setOnClickListener(this);
	}

	/** The value the form submits: the new password typed in it. */
	protected String getAccountName() {
		return passwordForm.getPassword();
	}

	protected void setPasswordHint(String hint) {
		passwordForm.passwordInput.setHint(hint);
	}

	protected void setPasswordTip(String tip) {
		passwordForm.passwordTip.setText(tip);
	}

	protected void setConfirmHint(String hint) {
		passwordForm.confirmInput.setHint(hint);
	}

	protected void setConfirmTip(String tip) {
		passwordForm.confirmTip.setText(tip);
	}

	protected void setSubmitText(String text) {
		passwordForm.submitButton.setText(text);
	}

	@Override
	public void onClick(View v) {
		onViewClick(v);
	}
}
