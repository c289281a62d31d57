/*
 * Collects and sends the trade password during registration. onCreate reads the "enter_type" extra
 * (defaulting to "0") and the "return_back_comfirm" flag, then initViews binds the views and hands
 * this activity to listener objects in the same package, which can reach its package-visible
 * fields and methods. A password passes validatePassword only if it is 6 to 12 ASCII letters or
 * digits. submitPassword encrypts it with the "user_key" preference and posts it with the token
 * and user ids on a background thread. The first time the window gains focus, yOffset is measured
 * so the screen can later scroll the password field to just below the title bar.
 */
package com.obrorio.yylc.activity.register;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.base.BaseActivity;
import com.obrorio.yylc.utility.ActionListener;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CryptoUtils;
import com.obrorio.yylc.utility.ExtendEditText;
import com.obrorio.yylc.view.IMEResizeRelativeLayout;
import com.obrorio.yylc.utility.NetworkTask;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("HandlerLeak")
public class RegisterInfoStep3Activity extends BaseActivity {

	private LinearLayout wholeContent;
	private ImageView backButton;
	ExtendEditText passwordEdit;
	Button finishButton;
	ImageView agreementCheck;
	TextView moreAgreement;
	private TextView agreement1;
	TextView agreement2;
	TextView agreement3;
	TextView agreement4;
	/**
	 * Value of the "enter_type" extra, replaced by "0" in onCreate when it is missing or empty.
	 */
	String enterType;

	SharedPreferences userPrefs;
	Activity activity;
	ScrollView scrollView;
	/**
	 * Pixel offset set once in onWindowFocusChanged; it stays 0 until the window first gains
	 * focus.
	 */
	int yOffset;

	private IMEResizeRelativeLayout resizeLayout;

	/**
	 * When true, handleBack asks for confirmation before leaving instead of finishing at once.
	 */
	private boolean returnBackConfirm;
	boolean ready;
	/**
	 * Keeps the offset measurement to the first focus gain only, so later focus changes do not
	 * overwrite yOffset.
	 */
	private boolean offsetComputed = false;
	
	/**
	 * onCreate calls this only after AppUtils.setContentLayout, because every findViewById here
	 * needs that layout already inflated.
	 */
	private void initViews(){
		wholeContent = (LinearLayout) findViewById(R.id.ris3_whole_content);
		backButton = (ImageView) findViewById(R.id.toolbar_left_bt);
		passwordEdit = (ExtendEditText) findViewById(R.id.ris3_eet_trade_password);
		finishButton = (Button) findViewById(R.id.ris3_btn_finish);
		agreementCheck = (ImageView) findViewById(R.id.ris3_cb_agreement);
		moreAgreement=(TextView) findViewById(R.id.ris3_tv_more_agreement);
		agreement1=(TextView) findViewById(R.id.ris3_tv_agreement1);
		agreement2=(TextView) findViewById(R.id.ris3_tv_agreement2);
		agreement3=(TextView) findViewById(R.id.ris3_tv_agreement3);
		agreement4=(TextView) findViewById(R.id.ris3_tv_agreement4);
		
		agreement1.getPaint().setUnderlineText(true);
		agreement2.getPaint().setUnderlineText(true);
		agreement3.getPaint().setUnderlineText(true);
		agreement4.getPaint().setUnderlineText(true);
		
		passwordEdit.setLeftDrawable(R.drawable.user_psw_icon);
		passwordEdit.setLeftDrawableSize(20, 20);
		passwordEdit.setLeftDrawablePadding(10, 10);
		passwordEdit.setClearable(true);
		passwordEdit.setMaxLength(18);
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		passwordEdit.setTextHint(R.string.ris3_set_pay_password_hint);
		passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		passwordEdit.applyKeyFilter();

		// The watcher and the other listener objects below each receive this activity rather than
		// a copy of any field.
		passwordEdit.editText.addTextChangedListener(new Step3PasswordWatcher(this));
		
		backButton.setOnClickListener(clickListener);
		moreAgreement.setOnClickListener(clickListener);
		agreement1.setOnClickListener(clickListener);
		agreement2.setOnClickListener(clickListener);
		agreement3.setOnClickListener(clickListener);
		agreement4.setOnClickListener(clickListener);
		finishButton.setOnClickListener(clickListener);
		agreementCheck.setOnClickListener(clickListener);
		
		wholeContent.setOnClickListener(new Step3ContentClickListener(this));

		scrollView = (ScrollView) findViewById(R.id.ris3_scrollview);
		resizeLayout = (IMEResizeRelativeLayout) findViewById(R.id.ris3_ime_resizelayout);
		resizeLayout.setOnResizeListener(new Step3ResizeListener(this));

		passwordEdit.editText.setOnTouchListener(new Step3PasswordTouchListener(this));
	}

	/**
	 * Posting puts the scroll on the view's message queue, so it runs after the pending layout
	 * pass rather than during the current call.
	 */
	final void scrollToInput() {
		scrollView.post(new Step3ScrollRunnable(this));
	}

	/**
	 * The pattern must match the whole string: "abc123" passes, "abc12" fails on length, and
	 * "abc_123" fails on the underscore.
	 */
	private boolean isValidPassword(String password) {
		Pattern passwordPattern = Pattern.compile("^[A-Za-z0-9]{6,12}$");
		Matcher matcher = passwordPattern.matcher(password);
		return matcher.matches();
	}

	/**
	 * The keys and values lists are parallel, so the value at each index belongs to the key at
	 * that index and the two add calls must stay paired. The loading indicator comes first, so the
	 * encryption-failure path must hide it again.
	 */
	final void submitPassword() {
		showLoading(false);
		final Step3SubmitHandler callback = new Step3SubmitHandler(this);

		ArrayList<String> keys = new ArrayList<String>();
		ArrayList<String> values = new ArrayList<String>();
		keys.add("token");
		values.add(AppUtils.getToken(this));
		keys.add("tUserId");
		values.add(userPrefs.getString("tUserId", ""));
		keys.add("userId");
		values.add(userPrefs.getString("userId", null));

		try {
			String password = passwordEdit.getTextValue();
			keys.add("pwd");
			// If encryption throws, the method returns without sending anything and tells the user.
			values.add(CryptoUtils.encrypt(userPrefs.getString("user_key", ""), password));
		} catch (Exception e) {
			e.printStackTrace();
			hideLoading();
			showMessage(R.string.msg_system_error);
			return;
		}
		keys.add("enc");
		values.add("1");
		// The request runs off the UI thread, and its outcome goes to the Step3SubmitHandler made
		// at the top of this method.
		new Thread(new NetworkTask(this, callback, keys, values, NetworkTask.SET_TRADE_PASSWORD)).start();
	}

	/**
	 * Finishing this activity after starting the next one removes it from the back stack. The flag
	 * passed along gives the next screen the same back-confirmation behaviour.
	 */
	final void goToDepositConfirm() {
		Intent intent = new Intent();
		intent.setClass(this, NewUserDepositConfirmActivity.class);
		intent.putExtra("return_back_comfirm", true);
		startActivity(intent);
		overridePendingTransition(R.anim.right_in, R.anim.left_out);
		this.finish();
	}

	/**
	 * Empty input returns false without a message, while non-empty input that fails the pattern
	 * shows the error text.
	 */
	final boolean validatePassword() {
		String password = passwordEdit.getTextValue();
		if (TextUtils.isEmpty(password)) {
			return false;
		}
		boolean res = isValidPassword(password);
		if (!res) {
			showMessage(R.string.ris3_validate_password_error);
		}
		return res;
	}

	/**
	 * Built when the object is constructed, before onCreate runs. One instance serves every
	 * clickable view registered in initViews.
	 */
	ActionListener clickListener = new Step3ActionListener(this);

	final void handleBack(){
		if(returnBackConfirm){
			showConfirmDialog(R.string.ris3_validate_returnback_hint, new Step3ReturnBackListener(this));
		} else {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		AppUtils.setContentLayout(this, R.layout.registe_info_step3,
				R.drawable.gray_bg);
		AppUtils.setTitleBar(this, R.drawable.toolbar_back_bt_selector,
				R.string.ris3_title_password_info, -1);
		userPrefs = getSharedPreferences("user_info", MODE_PRIVATE);
		
		Intent intent = getIntent();
		enterType = intent.getStringExtra("enter_type");
		if(TextUtils.isEmpty(enterType)){
			enterType = "0";
		}
		this.returnBackConfirm = intent.getBooleanExtra("return_back_comfirm", false);
		ready = true;
		
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
		} else {
			res = super.onKeyDown(keyCode, event);
		}
		return res;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// By the first focus gain the layout is complete, so getLocationOnScreen gives real
		// coordinates. For example, a field at y=400 with a 96px title bar and a 48px status bar
		// gives yOffset 256.
		if (hasFocus && !offsetComputed) {
			offsetComputed = true;
			int statusBarHeight = AppUtils.getStatusBarHeight(context);
			int[] location = new int[2];
			passwordEdit.getLocationOnScreen(location);
			// scroll offset that brings the password field just below the title bar
			yOffset = location[1]
					- getResources().getDimensionPixelSize(R.dimen.title_bar_height) - statusBarHeight;
		}
	}
}
