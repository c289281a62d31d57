/*
 * onCreate builds the password-login screen in a fixed order. It reads the jump_activity and
 * go_tab extras, sets the title, then finds and wires the views. It refreshes the hint unless the
 * activity is finishing, then listens for the finish broadcast. Subclasses hook in by overriding
 * initTitleBar, setupViews and refreshViews. finishLogin is static and sends the same broadcast
 * every login screen listens for, so all of them close together.
 */
package com.obrorio.yylc.activity.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.obrorio.yylc.R;
import com.obrorio.yylc.base.BaseApplication;
import com.obrorio.yylc.busi.invest.InvestHelper;
import com.obrorio.yylc.busi.service.LoginService;
import com.obrorio.yylc.common.BaseActivity;
import com.obrorio.yylc.common.SpanTextBuilder;
import com.obrorio.yylc.utility.AppUtils;

/**
 * Password login: the account (phone) is shown masked, the user types the login password.
 * Subclasses fill phoneNumber/userId or account and adjust the views.
 */
public abstract class BaseLoginActivity extends BaseActivity implements View.OnClickListener {
	protected String phoneNumber;
	protected String userId;
	protected String account;
	/**
	 * Read from the intent in onCreate, before the subclass hooks run; null when the extra is
	 * absent.
	 */
	protected String jumpActivity;
	protected String goTab;
	protected TextView accountText;
	protected TextView hintView;
	protected EditText passwordInput;
	protected Button loginButton;

	protected void initTitleBar() {
		setTitleText("登录");
	}

	protected void setupViews() {
		accountText = (TextView) findViewById(R.id.accountText);
		hintView = (TextView) findViewById(R.id.pwdHintText);
		passwordInput = (EditText) findViewById(R.id.passwordInput);
		loginButton = (Button) findViewById(R.id.loginButton);
		loginButton.setOnClickListener(this);
	}

	protected void refreshViews() {
		if (!AppUtils.isEmpty(phoneNumber)) {
			// maskText replaces part of the phone number with asterisks; without a phone number,
			// the layout's default hint stays.
			hintView.setText("请输入" + SpanTextBuilder.maskText(phoneNumber, 4, 7, "*") + "的登录密码");
		}
	}

	final String loginPhone() {
		// Falls back to account when no phone number is set; either one may be null.
		return AppUtils.isEmpty(phoneNumber) ? account : phoneNumber;
	}

	@Override
	public void onClick(View v) {
		// Every view registered with this listener starts a login attempt; the base class
		// registers only the login button.
		String password = passwordInput.getText().toString();
		// An empty password stops here with a toast, before any loading appears or a request is
		// sent.
		if (AppUtils.isEmpty(password)) {
			AppUtils.showToast(this, 1, "请输入登录密码");
			return;
		}
		showLoading(false);
		LoginService.loginByPwd(this, loginPhone(), userId, password, new PwdLoginCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_login_by_pwd);
		jumpActivity = getIntent().getStringExtra("jump_activity");
		goTab = getIntent().getStringExtra("go_tab");
		initTitleBar();
		setupViews();
		// A subclass may call finish during setup; refreshing the views is skipped then.
		if (!isFinishing()) {
			refreshViews();
		}
		// Listens for the same action that finishLogin broadcasts; onDestroy unregisters the
		// receiver.
		registerFinishReceiver(new String[] { "action_finish_login_activity" });
	}

	@Override
	protected void onDestroy() {
		unregisterFinishReceiver();
		super.onDestroy();
	}

	/**
	 * Closes every open login screen and goes on where the caller asked: go_tab "mine" opens the
	 * mine tab of home, jump_activity JUMP_P2C_INVEST the investing of the caller's fund_code;
	 * otherwise the screen that asked for the login is shown again.
	 */
	static void finishLogin(Activity activity, String jumpActivity, String goTab) {
		activity.sendBroadcast(new Intent("action_finish_login_activity"));
		// JUMP_P2C_INVEST takes precedence over go_tab; fund_code is read from the given
		// activity's own intent.
		if (LoginPhoneNumActivity.JUMP_P2C_INVEST.equals(jumpActivity)) {
			InvestHelper.startInvest(activity, activity.getIntent().getStringExtra("fund_code"));
		} else if ("mine".equals(goTab)) {
			Intent intent = new Intent(activity, BaseApplication.instance.homeTabActivityClass);
			// Tab 2 is the mine tab; FLAG_ACTIVITY_CLEAR_TOP removes the screens above an existing
			// home instance instead of stacking a new one.
			intent.putExtra("current_tab", 2);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
		}
		// Closes the given activity in every branch, whether or not its own receiver also handles
		// the broadcast.
		activity.finish();
	}
}
