/*
 * Collects a phone number as the first login step and sends the user to SMS or password login.
 * Unless the "switch_account" extra is true, a stored login record with a non-empty phone number
 * redirects to AutoLoginByPwdActivity. The next button is enabled only when the agreement is
 * checked and the input is non-empty. checkPhoneNumber starts an SMS request whose callback object
 * gets this activity. proceedToLogin reads loginInfo and forwards the four routing extras
 * (enter_type, jump_activity, go_tab, fund_code) unchanged to the next screen. Input and resize
 * events are handled by helper objects built with a reference to this activity.
 */
package com.obrorio.yylc.activity.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.helper.DataCacheUtil;
import com.obrorio.yylc.busi.jsondata.AgreementInfo;
import com.obrorio.yylc.busi.jsondata.LoginSMSInfo;
import com.obrorio.yylc.busi.service.LoginService;
import com.obrorio.yylc.common.AgreementView;
import com.obrorio.yylc.common.BaseActivity;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ClickListener;
import com.obrorio.yylc.view.IMEResizeRelativeLayout;
import com.obrorio.yylc.view.YYInputWithBigTextView;

import java.util.ArrayList;

public class LoginPhoneNumActivity extends BaseActivity {

	/**
	 * These route keys are what travels in the "jump_activity" extra. JUMP_NONE_ACTIVITY is the
	 * default before onCreate overwrites the field from the intent.
	 */
	public static String JUMP_NONE_ACTIVITY = "login_jump_none_activity";
	public static String JUMP_DEPOSIT_ACTIVITY = "login_jump_deposit_activity";
	public static String JUMP_POINT_ACTIVITY = "login_jump_point_activity";
	public static String JUMP_YYWY_ACTIVITY = "login_jump_yywy_activity";
	public static String JUMP_P2C_INVEST = "login_jump_p2c_invest";
	YYInputWithBigTextView phoneInput;
	private Button nextButton;
	private LinearLayout inputRow = null;
	private View footerView;
	LinearLayout tipRow;
	private IMEResizeRelativeLayout rootLayout;
	private AgreementView agreementView;
	private ArrayList<AgreementInfo.AgreementItemInfo> agreementItems = new ArrayList<AgreementInfo.AgreementItemInfo>();

	/**
	 * proceedToLogin, openPasswordLogin and openSmsLogin all dereference this, so it must be
	 * assigned before any of them runs. It is null on a fresh onCreate.
	 */
	LoginSMSInfo loginInfo;
	String phoneNumber = "";
	ScrollView scrollView;
	int editTopOffset;
	int extraOffset;
	/**
	 * Set in onWindowFocusChanged from the heights of the input row, the phone input and the
	 * footer.
	 */
	int bottomOffset;
	private String enterType;
	private String jumpActivity = JUMP_NONE_ACTIVITY;
	private String goTab = "";
	private String fundCode = "";

	private ClickListener clickListener = new PhoneNumClickListener(this);

	/**
	 * No extras are added, so onCreate reads null for enter_type, jump_activity, go_tab and
	 * fund_code.
	 */
	public static Intent createIntent(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, LoginPhoneNumActivity.class);
		return intent;
	}

	final void scrollToY(int y) {
		scrollView.post(new PhoneNumScrollRunnable(this, y));
	}

	/**
	 * The parameter shadows the phoneNumber field, and the field is not updated here. The field is
	 * what the later login screens receive.
	 */
	final void checkPhoneNumber(final String phoneNumber) {
		showProgressDialog(false);
		LoginService.sendLoginSms(this, phoneNumber, new PhoneCheckCallback(this));
	}

	/**
	 * Redirects only when all three hold: not switching accounts, a login record exists, and the
	 * stored phone number is non-empty. finish() only schedules the close, so the rest of onCreate
	 * still builds this screen afterwards.
	 */
	private void autoLoginIfSaved() {
		boolean isSwitchAccount = getIntent().getBooleanExtra("switch_account", false);
		if (!isSwitchAccount && DataCacheUtil.hasLoginRecord(getApplicationContext())) {
			String phoneNumber = DataCacheUtil.getLoginPhone(getApplicationContext());
			if (!AppUtils.isEmpty(phoneNumber)) {
				Intent intent = new Intent();
				intent.setClass(this, AutoLoginByPwdActivity.class);
				intent.putExtra("enter_type", enterType);
				intent.putExtra("jump_activity", jumpActivity);
				intent.putExtra("go_tab", goTab);
				intent.putExtra("fund_code", fundCode);
				startActivity(intent);
				finish();
			}
		}
	}

	private void showPhoneTips() {
		setTitleText("填写手机号码");
		setLeftText("取消");
	}

	private void initViews() {
		inputRow = (LinearLayout) findViewById(R.id.inputRow);
		footerView = findViewById(R.id.footerView);
		tipRow = (LinearLayout) findViewById(R.id.tipRow);
		phoneInput = (YYInputWithBigTextView) findViewById(R.id.phoneInput);
		nextButton = (Button) findViewById(R.id.nextButton);
		agreementView = (AgreementView) findViewById(R.id.agreementView);
		agreementView.setOnStateChangeListener(new AgreementStateListener(this));
		agreementView.setItems(agreementItems);

		nextButton.setOnClickListener(clickListener);
		inputRow.setOnClickListener(clickListener);
		phoneInput.getEditText().addTextWatcher(new PhoneTextChangeListener(this));
		phoneInput.getEditText().setOnClickListener(new PhoneInputClickListener(this));
		phoneInput.setOnTouchListener(new PhoneInputTouchListener(this));

		scrollView = (ScrollView) findViewById(R.id.scrollView);
		rootLayout = (IMEResizeRelativeLayout) findViewById(R.id.rootLayout);
		rootLayout.setOnResizeListener(new PhoneNumResizeListener(this));
	}

	/**
	 * Chooses the next screen. A new user goes to SMS. An existing user with loginPwdState false
	 * also goes to SMS. Only an existing user with loginPwdState true goes to password login.
	 */
	final void proceedToLogin() {
		if (loginInfo.newUser) {
			openSmsLogin();
		} else if (!loginInfo.loginPwdState) {
			openSmsLogin();
		} else {
			openPasswordLogin();
		}
	}

	private void openPasswordLogin() {
		Intent intent = new Intent();
		intent.setClass(this, LoginByPwdActivity.class);
		// The password screen also receives realNameState and userId. The SMS screen receives only
		// the isNewUser flag from loginInfo.
		intent.putExtra("realNameState", loginInfo.realNameState);
		intent.putExtra("phoneNumber", phoneNumber);
		intent.putExtra("userId", loginInfo.userId);
		intent.putExtra("enter_type", enterType);
		intent.putExtra("jump_activity", jumpActivity);
		intent.putExtra("go_tab", goTab);
		intent.putExtra("fund_code", fundCode);
		startActivity(intent);
	}

	private void openSmsLogin() {
		Intent intent = new Intent();
		intent.setClass(this, LoginBySmsActivity.class);
		// LoginBySmsActivity reads this as newUser, which chooses its tip verb and its progress
		// text.
		intent.putExtra("isNewUser", loginInfo.newUser);
		intent.putExtra("phoneNumber", phoneNumber);
		intent.putExtra("enter_type", enterType);
		intent.putExtra("jump_activity", jumpActivity);
		intent.putExtra("go_tab", goTab);
		intent.putExtra("fund_code", fundCode);
		startActivity(intent);
	}

	/**
	 * The agreement check is tested first, so an unchecked agreement disables the button whatever
	 * the input holds.
	 */
	final void updateNextButton() {
		if (!agreementView.getCheckState()) {
			nextButton.setEnabled(false);
		} else if (phoneInput.getEditText().getTextValue().isEmpty()) {
			nextButton.setEnabled(false);
		} else {
			nextButton.setEnabled(true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(2130903212);

		Intent intent = getIntent();
		enterType = intent.getStringExtra("enter_type");
		jumpActivity = intent.getStringExtra("jump_activity");
		goTab = intent.getStringExtra("go_tab");
		fundCode = intent.getStringExtra("fund_code");

		autoLoginIfSaved();

		// Both agreement items are added before initViews, so agreementView.setItems receives a
		// filled list.
		AgreementInfo.AgreementItemInfo item = new AgreementInfo.AgreementItemInfo();
		item.name = "《示例应用用户使用协议》";
		item.url = "http://agreements.example/agreement1.html";
		agreementItems.add(item);

		item = new AgreementInfo.AgreementItemInfo();
		item.name = "《使用条款和隐私政策协议》";
		item.url = "http://agreements.example/xieyi.html";
		agreementItems.add(item);

		showPhoneTips();
		initViews();

		// loginInfo is null on a fresh create, so the input always starts empty here.
		if (loginInfo == null) {
			phoneNumber = "";
			phoneInput.getEditText().setTextValue(phoneNumber);
		}

		registerFinishReceiver(new String[] { "action_finish_login_activity" });
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		unregisterFinishReceiver();
	}

	boolean focusHandled = false;
	private boolean layoutMeasured = false;
	// Measured once, the first time the window gets focus.
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (!hasFocus || layoutMeasured) {
			return;
		} else {
			layoutMeasured = true;
		}

		// The local variable shadows the field. The final assignment copies the result into
		// this.editTopOffset.
		int editTopOffset = 0;

		int[] loc = new int[2];
		phoneInput.getEditText().getLocationOnScreen(loc);
		editTopOffset = loc[1];

		// Uses the same y-minus-header-minus-status-bar calculation as the SMS screen, but with a
		// different header dimension resource.
		int headerHeight = getResources().getDimensionPixelSize(2131231485);
		editTopOffset = editTopOffset - headerHeight - AppUtils.getStatusBarHeight(this);
		this.editTopOffset = editTopOffset;

		int buttonHeight = inputRow.getHeight();
		// The result is the input row height plus the phone input height minus the footer height.
		// For example, 120 + 100 - 80 = 140 px.
		bottomOffset = buttonHeight + phoneInput.getHeight() - footerView.getHeight();
	}
}
