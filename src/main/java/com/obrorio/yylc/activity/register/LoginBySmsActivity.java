/*
 * Runs the SMS-code step of login or registration for a phone number passed in by the previous
 * screen. onCreate reads the number and routing extras, preferring saved state over the intent,
 * then starts a 60-second countdown and builds the views. Click, text, touch and resize events go
 * to helper objects built with a reference to this activity, which can reach its package-private
 * fields and final methods. submitLogin sends the typed code, and its callback object receives the
 * outcome.
 */
package com.obrorio.yylc.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.busi.service.LoginService;
import com.obrorio.yylc.common.BaseActivity;
import com.obrorio.yylc.common.CleanableEditText;
import com.obrorio.yylc.common.SpanTextBuilder;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ClickListener;
import com.obrorio.yylc.view.IMEResizeRelativeLayout;

public class LoginBySmsActivity extends BaseActivity {

	private TextView tipText;
	CleanableEditText codeInput;
	private Button submitButton;
	Button resendButton;
	ScrollView scrollView;

	private IMEResizeRelativeLayout rootLayout;

	String phoneNumber;
	String enterType;
	/**
	 * onCreate replaces this default with the "jump_activity" extra, which is null when the caller
	 * did not set it.
	 */
	String jumpActivity = LoginPhoneNumActivity.JUMP_NONE_ACTIVITY;
	String goTab = "";
	boolean newUser = false;
	SmsCountDownTimer countDownTimer;
	/**
	 * Set once in onWindowFocusChanged and zero until then. The method writes this field
	 * explicitly because it declares a local variable of the same name.
	 */
	int editTopOffset;
	int scrollOffset = 0;

	private ClickListener clickListener = new SmsLoginClickListener(this);

	/**
	 * Posting queues the scroll on the UI thread, so it runs after work already pending, such as a
	 * layout pass caused by a resize.
	 */
	final void scrollToY(int y) {
		scrollView.post(new SmsScrollRunnable(this, y));
	}

	private String maskPhone(String mobile) {
		String phone = SpanTextBuilder.maskRange(phoneNumber, 4, 7, "*");
		return AccountSecurity.formatWithPhone(mobile, phone);
	}

	private void showCodeRequiredTip() {
		setTitleText("填写验证码");
	}

	private void initViews() {
		codeInput = (CleanableEditText) findViewById(R.id.codeInput);
		resendButton = (Button) findViewById(R.id.resendButton);
		submitButton = (Button) findViewById(R.id.submitButton);
		tipText = (TextView) findViewById(R.id.tipText);

		resendButton.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
		// The same format string gets the formatted number and a verb chosen by newUser: "登录" for
		// an existing user, "注册" for a new one.
		if (!newUser) {
			tipText.setText(getResources().getString(2131165371, AppUtils.formatPhone(phoneNumber), "登录"));
		} else {
			tipText.setText(getResources().getString(2131165371, AppUtils.formatPhone(phoneNumber), "注册"));
		}

		codeInput.addTextChangedListener(new SmsCodeWatcher(this));
		codeInput.setOnTouchListener(new EditTouchListener(this, 1));

		scrollView = (ScrollView) findViewById(R.id.scrollView);
		rootLayout = (IMEResizeRelativeLayout) findViewById(R.id.rootLayout);
		rootLayout.setOnResizeListener(new SmsResizeListener(this));
	}

	/**
	 * Keeps the submit button disabled while AccountSecurity.isInputEmpty reports the code field
	 * as empty.
	 */
	final void updateSubmitState() {
		if (AccountSecurity.isInputEmpty(codeInput)) {
			submitButton.setEnabled(false);
		} else {
			submitButton.setEnabled(true);
		}
	}

	final void sendVerificationCode() {
		showLoading(0);
		LoginService.sendLoginSms(this, phoneNumber, new SendSmsCallback(this));
	}

	final void submitLogin() {
		if (!newUser) {
			showProgressDialogWithText(false, getString(2131165368));
		} else {
			showProgressDialogWithText(false, getString(2131165369));
		}
		// The fourth argument is passed as null. SmsLoginCallback receives the result after the
		// progress dialog is shown.
		LoginService.loginBySms(this, phoneNumber, codeInput.getText().toString(), null, new SmsLoginCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(2130903214);

		Intent intent = getIntent();
		newUser = intent.getBooleanExtra("isNewUser", false);
		phoneNumber = intent.getStringExtra("phoneNumber");
		enterType = intent.getStringExtra("enter_type");
		jumpActivity = intent.getStringExtra("jump_activity");
		goTab = intent.getStringExtra("go_tab");
		// Intent extras are read first and then overwritten from the bundle, so a recreated
		// activity keeps what onSaveInstanceState stored rather than the original intent values.
		if (savedInstanceState != null) {
			newUser = savedInstanceState.getBoolean("isNewUser");
			phoneNumber = savedInstanceState.getString("phoneNumber");
			enterType = savedInstanceState.getString("enter_type");
			jumpActivity = savedInstanceState.getString("jump_activity");
			goTab = savedInstanceState.getString("go_tab");
		}
		// Without a number the page exits before any views or the timer are created, which leaves
		// countDownTimer null for onDestroy's checks.
		if (AppUtils.isEmpty(phoneNumber)) {
			AccountSecurity.exitPage(this);
		} else {
			showCodeRequiredTip();
			initViews();
			// 60 * 1000 = 60000 ms in total with a 1000 ms interval, which gives about 60 ticks.
			countDownTimer = new SmsCountDownTimer(this, 60 * 1000, 1000);
			countDownTimer.start();
			// Listens for "action_finish_login_activity" so that another screen can close this one
			// with a broadcast.
			registerFinishReceiver(new String[] { "action_finish_login_activity" });
		}
	}

	@Override
	protected void onDestroy() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		unregisterFinishReceiver();
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("isNewUser", newUser);
		outState.putString("phoneNumber", phoneNumber);
		outState.putString("enter_type", enterType);
		outState.putString("jump_activity", jumpActivity);
		outState.putString("go_tab", goTab);
	}

	private boolean layoutMeasured = false;
	// Measured once, the first time the window gets focus.
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Only the first gain of focus is measured. Later focus changes return at once because
		// layoutMeasured stays true.
		if (!hasFocus || layoutMeasured) {
			return;
		} else {
			layoutMeasured = true;
		}

		int editTopOffset = 0;

		int[] loc = new int[2];
		// getLocationOnScreen fills loc[0] with x and loc[1] with y in screen pixels. Only y is
		// used.
		codeInput.getLocationOnScreen(loc);
		editTopOffset = loc[1];

		int headerHeight = getResources().getDimensionPixelSize(2131231256);
		// The result is measured from below the header and the status bar. For example, y = 400
		// with a 96 px header and a 48 px status bar gives 400 - 96 - 48 = 256.
		editTopOffset = editTopOffset - headerHeight - AppUtils.getStatusBarHeight(this);
		this.editTopOffset = editTopOffset;
	}
}
