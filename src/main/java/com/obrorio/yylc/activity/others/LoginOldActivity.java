/*
 * Drives an older login screen where the user enters an 18-character certificate number and a
 * password. onCreate reads the "person_id" and "enter_type" extras and then calls initViews, which
 * pre-fills the card field and attaches the shared text, focus and click listeners. A login click
 * runs checkLoginForm, then submitLogin sends token, certNo and passwd on a new thread through
 * NetworkTask, passing responseHandler along with it. The submitting flag and the loading overlay
 * stay set until onResume clears them, and the static current points at the live instance between
 * onCreate and onDestroy.
 */
package com.obrorio.yylc.activity.others;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.ActionListener;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.NetworkTask;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 登录旧的页面
 */
@SuppressLint({"SetJavaScriptEnabled", "HandlerLeak"})
public class LoginOldActivity extends Activity implements TextWatcher {
	
	private ImageView toolbarLeftIcon;
	private Button loginButton;
	private Button forgetPswButton;
	private EditText icCardEditText;
	private EditText loginPswEditText;
	private ResponseHandler responseHandler;
	// Value of the "person_id" extra; initViews copies it into the card field when it is not
	// empty.
	private String presetPersonId;
	private View serviceHotlineView;
	private View loginLayout;
	View loadingLayout;
	TextView icCardErrorText;
	TextView loginPswErrorText;
	// Value of the "enter_type" intent extra, read in onCreate.
	String enterType;
	// Points at the running instance from onCreate until onDestroy and is null otherwise, giving
	// other code a static handle to this screen.
	public static LoginOldActivity current = null;
	private View.OnFocusChangeListener focusListener;
	private ActionListener clickListener;
	// Blocks a second login request: it becomes true once a request thread starts, and only
	// onResume sets it back to false.
	boolean submitting;
	
	// The three helpers get a reference to this activity before onCreate runs, so they exist by
	// the time initViews registers them.
	public LoginOldActivity(){
		responseHandler = new ResponseHandler(this);
		focusListener = new LoginFocusListener(this);
		clickListener = new LoginClickListener(this);
	}
	
	// Calls findViewById, so it must run after onCreate has set the layout.
	private void initViews(){
		toolbarLeftIcon = (ImageView) findViewById(R.id.toolbar_left_bt);
		loginButton = (Button) findViewById(R.id.login_bt);
		forgetPswButton = (Button) findViewById(R.id.forget_psw_bt);
		icCardErrorText = (TextView) findViewById(R.id.ic_card_error_tv);
		loginPswErrorText = (TextView) findViewById(R.id.login_psw_error_tv);
		icCardEditText = (EditText) findViewById(R.id.ic_card_et);
		loginPswEditText = (EditText) findViewById(R.id.login_psw_et);
		serviceHotlineView = findViewById(R.id.service_hotline);
		loginLayout = findViewById(R.id.login_layout);
		loadingLayout = findViewById(R.id.looding_layout);
		// The preset text is set before any watcher is added, so filling it in fires neither
		// afterTextChanged nor the error-clearing watchers.
		if (!TextUtils.isEmpty(presetPersonId))
			icCardEditText.setText(presetPersonId);
		// 文本框内容变化监听器
		icCardEditText.addTextChangedListener(this);
		// Each field ends up with two text watchers: this activity, which hides both error labels,
		// and an ErrorClearWatcher bound to that field's own label.
		loginPswEditText.addTextChangedListener(this);
		// 文本框焦点变化监听器
		icCardEditText.setOnFocusChangeListener(focusListener);
		loginPswEditText.setOnFocusChangeListener(focusListener);
		// 错误信息显示或者清除
		icCardEditText.addTextChangedListener(new ErrorClearWatcher(this, icCardErrorText));
		loginPswEditText.addTextChangedListener(new ErrorClearWatcher(this, loginPswErrorText));
		// 按钮点击事件监听器
		toolbarLeftIcon.setOnClickListener(clickListener);
		forgetPswButton.setOnClickListener(clickListener);
		loginButton.setOnClickListener(clickListener);
		serviceHotlineView.setOnClickListener(clickListener);
		loginLayout.setOnClickListener(clickListener);
	}
	
	// Acts on a click according to the view id; the five ids handled are the five views that
	// initViews gives the shared click listener.
	void handleClick(View view){
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.toolbar_left_bt:
			finish();
			break;
		case R.id.forget_psw_bt:
			AppUtils.hideKeyboard(this);
			intent.setClass(this, GetBackLoginPswActivity.class);
			startActivity(intent);
			break;
		case R.id.login_bt:
			AppUtils.hideKeyboard(this);
			// The form is validated before the flag is checked, so error labels still appear while
			// a request is in flight; the flag is set only after the thread is started.
			if (checkLoginForm() && !submitting) {
				submitLogin();
				submitting = true;
			}
			break;
		case R.id.service_hotline:
			intent.setClass(this, ServiceHotlineActivity.class);
			startActivity(intent);
			break;
		// A tap on the background uses the lenient checkInputFormat, which skips empty fields.
		case R.id.login_layout:
			checkInputFormat();
			AppUtils.hideKeyboard(this);
			break;
		}
	}
	
	// The whole string must be 6 to 12 ASCII letters or digits: "abc123" passes, "abc12" is too
	// short, and "abc-123" fails on the hyphen. The pattern is compiled again on every call.
	private boolean isValidPassword(String password){
		String passwordReg = "^[A-Za-z0-9]{6,12}$";
		Pattern pattern = Pattern.compile(passwordReg);
		Matcher matcher = pattern.matcher(password);
		return matcher.matches();
	}
	
	// Shows the overlay, which onResume hides again, and builds two parallel lists where names[i]
	// pairs with values[i], in the order token, certNo, passwd.
	private void submitLogin(){
		loadingLayout.setVisibility(View.VISIBLE);
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<String> values = new ArrayList<String>();
		names.add("token");
		values.add(AppUtils.getToken(this));
		names.add("certNo");
		values.add(icCardEditText.getText().toString());
		names.add("passwd");
		values.add(loginPswEditText.getText().toString());
		// 发送请求
		Runnable task = new NetworkTask(this,responseHandler, names, values, NetworkTask.LOGIN_OLD);
		new Thread(task).start();
	}
	
	// A pure length test for exactly 18 characters; the form checks below compare the length with
	// 18 themselves instead of calling this.
	final boolean isValidCertNo(String certNo) {
		return certNo.length() == 18;
	}
	
	// Checks the fields in order and stops at the first failure, so at most one error label is
	// shown. For example, a 5-character card number shows the card error and the password is not
	// checked. The card label keeps its layout text, while the password label gets its message set
	// here.
	private boolean checkLoginForm() {
		boolean result = false;
		if (TextUtils.isEmpty(icCardEditText.getText().toString()) || icCardEditText.getText().toString().length() < 18) {
			icCardErrorText.setVisibility(View.VISIBLE);
		} else if (TextUtils.isEmpty(loginPswEditText.getText().toString())
				|| !isValidPassword(loginPswEditText.getText().toString())) {
			loginPswErrorText.setVisibility(View.VISIBLE);
			loginPswErrorText.setText(R.string.msg_personal_trade_pse_valide_error);
		}else {
			result = true;
		}
		return result;
	}

	// Same checks as checkLoginForm, except that an empty field passes: two empty fields return
	// true, and a 10-character card number shows the card error.
	boolean checkInputFormat() {
		boolean result = false;
		if (!TextUtils.isEmpty(icCardEditText.getText().toString()) && icCardEditText.getText().toString().length() < 18) {
			icCardErrorText.setVisibility(View.VISIBLE);
		} else if (!TextUtils.isEmpty(loginPswEditText.getText().toString())
				&& !isValidPassword(loginPswEditText.getText().toString())) {
			loginPswErrorText.setVisibility(View.VISIBLE);
			loginPswErrorText.setText(R.string.msg_personal_trade_pse_valide_error);
		} else {
			result = true;
		}
		return result;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.log("d", "LoginOldActivity->onCreate");
		AppUtils.setContentLayout(this, R.layout.login_hw, R.drawable.gray_bg);
		AppUtils.initToolbar(this, R.drawable.toolbar_cancel_bt_selector, R.string.title_login_old,-1);
		current = this;
		Intent intent = getIntent();
		// The extras are read before initViews because initViews uses presetPersonId.
		presetPersonId = intent.getStringExtra("person_id");
		enterType = intent.getStringExtra("enter_type");
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppUtils.log("d", "LoginOldActivity->onDestroy");
		current = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first display and on every return to this screen, re-enabling login and removing
		// the overlay.
		submitting = false;
		loadingLayout.setVisibility(View.GONE);
		AppUtils.log("d", "LoginOldActivity->onResume");
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Any edit in either field hides both labels; INVISIBLE keeps the space they take in the
		// layout.
		icCardErrorText.setVisibility(View.INVISIBLE);
		loginPswErrorText.setVisibility(View.INVISIBLE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
