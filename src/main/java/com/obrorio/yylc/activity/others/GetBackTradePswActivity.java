/*
 * Drives a two-screen recovery of the trade password. The first screen collects name, ID number,
 * phone number and an SMS check code, and the second collects the new password twice. Every text
 * change in any field runs onTextChanged, which copies all six values into string fields and
 * enables or disables the three buttons. Clicks go through one ActionListener to handleClick,
 * which validates those strings before starting a request. Each request is a NetworkTask on a new
 * thread with a handler object built from this activity, so results arrive through those handlers
 * rather than here.
 */
package com.obrorio.yylc.activity.others;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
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
import com.obrorio.yylc.utility.ShowBigTextView;
import com.obrorio.yylc.utility.ValidateUtils;

import java.util.ArrayList;

/**
 * 找回交易密码
 */
@SuppressLint("HandlerLeak")
public class GetBackTradePswActivity extends BaseActivity implements TextWatcher {

	private ImageView toolbarLeftBt;
	/**
	 * userInfoLayout holds the first screen and userOperateLayout the second; showStep makes one
	 * visible and hides the other.
	 */
	private View userInfoLayout, userOperateLayout;
	/**
	 * Package-private, unlike most fields here, so other classes in this package, such as the
	 * listeners constructed with this activity, can reach them.
	 */
	TextView personNameTv;
	ExtendEditText personalNameEt, personIdCardEt, phoneNumberEt;
	private ExtendEditText phoneValidateEt, tradePswEt, tradePswSecondEt;
	private Button nextBt, submitBt;
	Button phoneValidateBt;
	ShowBigTextView bigHint, bigHint2;
	Animation topInAnim, topOutAnim;

	/**
	 * Current screen, 1 or 2; back navigation lowers it and calls showStep, which ignores any
	 * other value.
	 */
	int step;
	/**
	 * Mirrors of the field texts, refreshed on every text change by onTextChanged; the validators
	 * and request builders read these rather than the views.
	 */
	private String name = "", idCard = "", phone = "", checkCode = "";
	private String tradePsw = "", tradePswSecond = "";
	/**
	 * Read from the user_info preferences in onCreate, empty when not stored, and sent with every
	 * request.
	 */
	private String userId = "";
	/**
	 * Also supplies the user_key string used to encrypt the new password in submitTradePsw.
	 */
	private SharedPreferences prefs;
	// 是否发送过验证码
	boolean codeSent;
	/**
	 * Target of scrollTo, which posts the scroll instead of running it directly.
	 */
	ScrollView scrollView;
	private IMEResizeRelativeLayout imeResizeLayout;

	// 验证码倒计时
	GetBackTradePswCountDownTimer validateCodeTimer;

	/**
	 * Vertical offsets of each field below the title bar and status bar, measured once in
	 * onWindowFocusChanged and zero until then.
	 */
	int nameLocationY, idCardLocationY, phoneLocationY, validateLocationY, tradePswLocationY, tradePswSecondLocationY;

	/**
	 * Must run after the content view is set in onCreate and before restoreState, which writes
	 * into the views found here.
	 */
	private void initViews() {
		toolbarLeftBt = (ImageView) findViewById(R.id.toolbar_left_bt);
		userInfoLayout = findViewById(R.id.user_infor_layout);
		userOperateLayout = findViewById(R.id.user_operate_layout);
		personNameTv = (TextView) findViewById(R.id.person_name_tv);
		personalNameEt = (ExtendEditText) findViewById(R.id.personal_name_et);
		personIdCardEt = (ExtendEditText) findViewById(R.id.person_id_card_et);
		phoneNumberEt = (ExtendEditText) findViewById(R.id.phone_number_et);
		phoneValidateEt = (ExtendEditText) findViewById(R.id.phone_validate_et);

		tradePswEt = (ExtendEditText) findViewById(R.id.personal_trade_psw_et);
		tradePswSecondEt = (ExtendEditText) findViewById(R.id.personal_trade_psw_second_et);

		// 设置下一个焦点
		personalNameEt.setNextFocusDownId(R.id.person_id_card_et);
		personIdCardEt.setNextFocusDownId(R.id.phone_number_et);
		phoneNumberEt.setNextFocusDownId(R.id.phone_validate_et);
		// 设置属性
		personalNameEt.setLeftDrawablePadding(5, 5);
		personalNameEt.setRightDrawablePadding(10, 10);
		personalNameEt.setInputLocked(true);
		personalNameEt.setMaxLength(10);
		personalNameEt.setTextHint("真实姓名");
		personalNameEt.setInputType(InputType.TYPE_CLASS_TEXT);

		personIdCardEt.setLeftDrawablePadding(5, 5);
		personIdCardEt.setRightDrawablePadding(10, 10);
		personIdCardEt.setInputLocked(true);
		personIdCardEt.setMaxLength(20);// 18 characters plus the two separators the input puts in
		personIdCardEt.setTextHint("身份证号");
		// The ID field uses a custom key listener instead of an input type, so that listener
		// decides which characters are accepted.
		personIdCardEt.editText.setKeyListener(new GetBackTradePswIdCardKeyListener(this));

		phoneNumberEt.setLeftDrawablePadding(5, 5);
		phoneNumberEt.setRightDrawablePadding(10, 10);
		phoneNumberEt.setInputLocked(true);
		phoneNumberEt.setMaxLength(13);// 11 digits plus the two separators the input puts in
		phoneNumberEt.setTextHint("注册的手机号码");
		phoneNumberEt.setInputType(InputType.TYPE_CLASS_NUMBER);

		phoneValidateEt.setLeftDrawablePadding(5, 5);
		phoneValidateEt.setRightDrawablePadding(10, 10);
		phoneValidateEt.setInputLocked(true);
		phoneValidateEt.setMaxLength(12);
		phoneValidateEt.setTextHint(R.string.msg_phone_validate_hint);
		phoneValidateEt.setInputType(InputType.TYPE_CLASS_NUMBER);

		tradePswEt.setLeftDrawablePadding(5, 5);
		tradePswEt.setRightDrawablePadding(10, 10);
		tradePswEt.setInputLocked(true);
		tradePswEt.setMaxLength(12);
		tradePswEt.setTextHint(R.string.msg_personal_trade_psw_new);
		tradePswEt.setInputType(InputType.TYPE_CLASS_TEXT);
		tradePswEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
		tradePswEt.applyKeyFilter();

		tradePswSecondEt.setLeftDrawablePadding(5, 5);
		tradePswSecondEt.setRightDrawablePadding(10, 10);
		tradePswSecondEt.setInputLocked(true);
		tradePswSecondEt.setMaxLength(12);
		tradePswSecondEt.setInputType(InputType.TYPE_CLASS_TEXT);
		tradePswSecondEt.setTextHint(R.string.msg_personal_trade_psw_second);
		tradePswSecondEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
		tradePswSecondEt.applyKeyFilter();

		nextBt = (Button) findViewById(R.id.next_bt);
		submitBt = (Button) findViewById(R.id.submit_bt);
		phoneValidateBt = (Button) findViewById(R.id.phone_validate_bt);

		tradePswEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
		tradePswSecondEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
		// The activity is the TextWatcher for all six inner edit texts, so a keystroke in any
		// field recomputes every mirrored string and every button state.
		personalNameEt.editText.addTextChangedListener(this);
		personIdCardEt.editText.addTextChangedListener(this);
		phoneNumberEt.editText.addTextChangedListener(this);
		phoneValidateEt.editText.addTextChangedListener(this);
		tradePswEt.editText.addTextChangedListener(this);
		tradePswSecondEt.editText.addTextChangedListener(this);

		// All clicks, including taps on the two screen layouts, go through clickListener to
		// handleClick.
		toolbarLeftBt.setOnClickListener(clickListener);
		nextBt.setOnClickListener(clickListener);
		submitBt.setOnClickListener(clickListener);
		phoneValidateBt.setOnClickListener(clickListener);
		userInfoLayout.setOnClickListener(clickListener);
		userOperateLayout.setOnClickListener(clickListener);

		scrollView = (ScrollView) findViewById(R.id.gbtp_scrollview);
		imeResizeLayout = (IMEResizeRelativeLayout) findViewById(R.id.gbtp_ime_resize_layout);
		// The resize listener is built with this activity, so it can reach the scroll view and the
		// measured offsets.
		imeResizeLayout.setOnResizeListener(new GetBackTradePswResizeListener(this));
		// 输入框焦点改变监听事件
		personalNameEt.editText.setOnFocusChangeListener(new GetBackTradePswNameFocusListener(this));
		// Each field gets its own focus listener class, each constructed with this activity.
		personIdCardEt.editText.setOnFocusChangeListener(new GetBackTradePswIdCardFocusListener(this));
		phoneNumberEt.editText.setOnFocusChangeListener(new GetBackTradePswPhoneFocusListener(this));
		phoneValidateEt.editText.setOnFocusChangeListener(new GetBackTradePswCheckCodeFocusListener(this));
		tradePswEt.editText.setOnFocusChangeListener(new GetBackTradePswPasswordFocusListener(this));
		tradePswSecondEt.editText.setOnFocusChangeListener(new GetBackTradePswPasswordSecondFocusListener(this));

		bigHint = (ShowBigTextView) findViewById(R.id.gbtp_sbtv_big_hint);
		// Groups the enlarged ID number as 6-8-4, matching its 18 characters.
		bigHint.setSeparates(new int[] { 6, 8, 4 });
		bigHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		// The ID field gets a click listener and a second text watcher besides the activity
		// itself, so both watchers run on each ID change.
		personIdCardEt.editText.setOnClickListener(new GetBackTradePswIdCardClickListener(this));
		personIdCardEt.editText.addTextChangedListener(new GetBackTradePswIdCardWatcher(this));

		bigHint2 = (ShowBigTextView) findViewById(R.id.gbtp_sbtv_big_hint2);
		// Groups the enlarged phone number as 3-4-4, matching its 11 digits.
		bigHint2.setSeparates(new int[] { 3, 4, 4 });
		bigHint2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		// The phone field gets the same pair of extra listeners as the ID field, here paired with
		// bigHint2.
		phoneNumberEt.editText.setOnClickListener(new GetBackTradePswPhoneClickListener(this));
		phoneNumberEt.editText.addTextChangedListener(new GetBackTradePswPhoneWatcher(this));
	}

	/**
	 * Posting queues the scroll on the UI thread so it runs after the current callback rather than
	 * inside it; height is handed unchanged to GetBackTradePswScrollRunnable.
	 */
	void scrollTo(final int height) {
		scrollView.post(new GetBackTradePswScrollRunnable(this, height));
	}

	private void restoreState(Bundle savedInstanceState) {
		// A null bundle means a fresh start, so the fields keep their initial empty strings.
		if (savedInstanceState == null) {
			return;
		}

		// Only the four first-screen values are read; the two passwords are not in the bundle and
		// are not restored here.
		name = savedInstanceState.getString("name");
		idCard = savedInstanceState.getString("id_card");
		phone = savedInstanceState.getString("phone");
		checkCode = savedInstanceState.getString("phone_validate");

		// Each setText fires onTextChanged, which re-reads the views and recomputes the button
		// states for the restored values.
		personalNameEt.editText.setText(savedInstanceState.getString("name"));
		personIdCardEt.editText.setText(savedInstanceState.getString("id_card"));
		phoneNumberEt.editText.setText(savedInstanceState.getString("phone"));
		phoneValidateEt.editText.setText(savedInstanceState.getString("phone_validate"));
	}

	private ActionListener clickListener = new ActionListener() {

		@Override
		public void onAction(View view) {
			handleClick(view);
		}
	};

	// 密码回调函数
	private GetBackTradePswSubmitHandler tradePswCallback = new GetBackTradePswSubmitHandler(this);

	private void handleClick(View view) {
		switch (view.getId()) {
		case R.id.toolbar_left_bt:
			// On the second screen the back arrow returns to the first instead of closing; for
			// example step 2 becomes 1 and the info layout reappears.
			if (step > 1) {
				step--;
				showStep(step);
			} else
				finish();
			break;
		case R.id.phone_validate_bt:
			AppUtils.hideSoftInput(this);
			// A code is requested only after name, ID and phone pass validation; each failure
			// shows its own toast and stops there.
			if (validateBasicInfo()) {
				sendValidateCode();
			}
			break;
		case R.id.next_bt:
			// Next needs the full first-screen validation plus a well-formed code, then a code
			// already sent; the server check runs only when all three hold.
			if (validatePhoneStep()) {
				if (codeSent) {
					verifyCheckCode();
				} else {
					showToast("请先获取验证码,验证身份信息!");
				}
			}
			break;
		case R.id.user_infor_layout:
			AppUtils.hideSoftInput(this);
			// Tapping the empty part of the first screen also hides both enlarged number hints.
			bigHint.setVisibility(View.GONE);
			bigHint2.setVisibility(View.GONE);
			break;
		case R.id.user_operate_layout:
			AppUtils.hideSoftInput(this);
			break;
		case R.id.submit_bt:
			if (validateTradePsw()) {
				submitTradePsw();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The parameter shadows the field of the same name; values other than 1 or 2 change nothing.
	 */
	final void showStep(int step) {
		switch (step) {
		case 1:
			userInfoLayout.setVisibility(View.VISIBLE);
			userOperateLayout.setVisibility(View.GONE);
			break;
		case 2:
			userInfoLayout.setVisibility(View.GONE);
			userOperateLayout.setVisibility(View.VISIBLE);
			break;
		}
	}

	private boolean validateTradePsw() {
		// 检查交易密码
		if (!ValidateUtils.isValidTradePassword(tradePsw)) {
			showToast(getString(R.string.ris3_validate_password_error), true);
			return false;
		}

		if (!tradePsw.equals(tradePswSecond)) {
			showToast(getString(R.string.msg_personal_trade_psw_second_error), true);
			return false;
		}
		return true;
	}

	private boolean validatePhoneStep() {
		// The first failing rule, in the order name, ID, phone, check code, decides the single
		// toast shown.
		if (!validateBasicInfo()) {
			return false;
		}
		if (!ValidateUtils.isValidCheckCode(checkCode)) {
			// 提示错误
			showToast(getString(R.string.lrs1_validate_phone_num_error), true);
			return false;
		}
		return true;
	}

	private boolean validateBasicInfo() {
		// 提示错误信息
		if (!ValidateUtils.isValidName(name)) {
			showToast(getString(R.string.ris1_validate_person_name_error), true);
			return false;
		}

		if (!ValidateUtils.isValidIdCard(idCard)) {
			// 提示错误
			showToast(getString(R.string.ris1_validate_person_card_error), true);
			return false;
		}

		if (!ValidateUtils.isValidPhone(phone)) {
			// 提示错误
			showToast(getString(R.string.lrs1_validate_phone_error), true);
			return false;
		}
		return true;
	}

	// 发送验证码
	private void sendValidateCode() {
		// 显示进度框
		showProgressDialog(false);
		GetBackTradePswSendCodeHandler validateCallback = new GetBackTradePswSendCodeHandler(this);

		// The two lists are kept in step: the nth key belongs with the nth value, so every add to
		// one must be matched in the other in the same order.
		ArrayList<String> keys = new ArrayList<String>();
		ArrayList<String> values = new ArrayList<String>();

		keys.add("token");
		values.add(AppUtils.getToken(this));
		keys.add("userId");
		values.add(userId);
		keys.add("phone");
		values.add(phone);
		keys.add("name");
		values.add(name);
		keys.add("certno");
		values.add(idCard);

		// The request runs off the UI thread; this method returns at once and the outcome reaches
		// validateCallback.
		Thread thread = new Thread(new NetworkTask(this, validateCallback, keys, values, NetworkTask.SEND_VALIDATE_CODE));

		thread.start();
	}

	/**
	 * 检查验证码是否有效
	 */
	private void verifyCheckCode() {
		// 显示进度框
		showProgressDialog(false);
		// The check sends only token, userId and the code, not the name, ID or phone.
		GetBackTradePswCheckCodeHandler checkCallback = new GetBackTradePswCheckCodeHandler(this);

		ArrayList<String> keys = new ArrayList<String>();
		ArrayList<String> values = new ArrayList<String>();

		keys.add("token");
		values.add(AppUtils.getToken(this));
		keys.add("userId");
		values.add(userId);
		keys.add("checkCode");
		values.add(checkCode);

		Thread thread = new Thread(new NetworkTask(this, checkCallback, keys, values, NetworkTask.CHECK_VALIDATE_CODE));

		thread.start();
	}

	private void submitTradePsw() {
		// Unlike the other requests, the progress dialog is shown only after encryption succeeds,
		// so an encryption failure returns with a toast and no dialog open.
		ArrayList<String> keys = new ArrayList<String>();
		ArrayList<String> values = new ArrayList<String>();

		keys.add("token");
		values.add(AppUtils.getToken(this));
		keys.add("userId");
		values.add(userId);
		String enPsw = "";
		try {
			// Encrypts the second entry, which equals the first once validateTradePsw has passed;
			// any exception aborts the submit.
			enPsw = CryptoUtils.encrypt(prefs.getString("user_key", ""), tradePswSecond);
			keys.add("pwd");
			values.add(enPsw);
		} catch (Exception e) {
			e.printStackTrace();
			showToast("提交失败,请稍后重试!", true);
			return;
		}
		// The check code is sent again together with the new password.
		keys.add("checkCode");
		values.add(checkCode);
		// 显示进度框
		showProgressDialog(false);

		// Uses the tradePswCallback field instead of creating a new handler for each request.
		Thread thread = new Thread(new NetworkTask(this, tradePswCallback, keys, values, NetworkTask.RESET_TRADE_PASSWORD));

		thread.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.log("d", "GetBackTradePswActivity->onCreate");
		AppUtils.setContentWithBackground(this, R.layout.get_back_trade_psw, R.drawable.gray_bg);
		AppUtils.setupTitleBar(this, R.drawable.toolbar_back_bt_selector, R.string.title_get_back_trade_psw, -1);

		// Starts on the first screen with no code sent; the countdown runs 60000 ms in 1000 ms
		// ticks, that is 60 ticks of one second.
		step = 1;
		validateCodeTimer = new GetBackTradePswCountDownTimer(this, 60000L, 1000L);

		codeSent = false;
		prefs = getSharedPreferences("user_info", MODE_PRIVATE);
		userId = prefs.getString("userId", "");
		topInAnim = AnimationUtils.loadAnimation(this, R.anim.top_in);
		topOutAnim = AnimationUtils.loadAnimation(this, R.anim.top_out);

		// initViews must come before restoreState, which writes into the views it looks up.
		initViews();
		restoreState(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppUtils.log("d", "GetBackTradePswActivity->onDestroy");

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back on the second screen is consumed and returns to the first; on the first screen
			// finish is called and the key still goes on to the default handling.
			if (step > 1) {
				step--;
				showStep(step);
				return true;
			} else
				finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppUtils.log("d", "GetBackTradePswActivity->onResume");
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// The six fields share one child id, so the views' own restore leaves them all alike.
		super.onRestoreInstanceState(savedInstanceState);
		// Runs after super has restored view state, so the saved strings overwrite whatever the
		// views put back; restoreState already ran once in onCreate.
		restoreState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the four first-screen strings are saved; the passwords, step and codeSent are not.
		outState.putString("name", name);
		outState.putString("id_card", idCard);
		outState.putString("phone", phone);
		outState.putString("phone_validate", checkCode);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// All six values are re-read whichever field changed, since this one watcher serves every
		// field.
		name = personalNameEt.getTextValue();
		idCard = personIdCardEt.getTextValue();
		phone = phoneNumberEt.getTextValue();
		checkCode = phoneValidateEt.getTextValue();
		tradePsw = tradePswEt.getTextValue();
		tradePswSecond = tradePswSecondEt.getTextValue();

		// Send-code needs name, ID and phone non-empty and no code sent yet, next needs those
		// three plus a code, and submit needs both passwords; for example, with all four
		// first-screen fields filled after a code was sent, send stays disabled and next is
		// enabled.
		if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idCard) && !TextUtils.isEmpty(phone) && !codeSent) {
			phoneValidateBt.setEnabled(true);
		} else
			phoneValidateBt.setEnabled(false);

		if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idCard) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(checkCode)) {
			nextBt.setEnabled(true);
		} else
			nextBt.setEnabled(false);

		if (!TextUtils.isEmpty(tradePsw) && !TextUtils.isEmpty(tradePswSecond)) {
			submitBt.setEnabled(true);
		} else
			submitBt.setEnabled(false);
	}

	/**
	 * Guards the one-time measurement in onWindowFocusChanged.
	 */
	private boolean layoutMeasured = false;
	int counter = 0;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Measures on the first gain of window focus, when layout has run; later focus changes
		// keep the first values.
		if (hasFocus && !layoutMeasured) {
			layoutMeasured = true;
			int[] location = new int[2];
			// 获得纵坐标
			personalNameEt.getLocationOnScreen(location);
			// Subtracting the title bar and status bar heights turns a screen y into an offset
			// below the bar; for example a field at screen y 400 with a 48 px bar and a 24 px
			// status bar gives 328.
			nameLocationY = location[1] - getResources().getDimensionPixelSize(R.dimen.title_bar_height) - AppUtils.getStatusBarHeight(this);
			// 获得纵坐标
			personIdCardEt.getLocationOnScreen(location);
			idCardLocationY = location[1] - getResources().getDimensionPixelSize(R.dimen.title_bar_height) - AppUtils.getStatusBarHeight(this);
			// 获得纵坐标
			phoneNumberEt.getLocationOnScreen(location);
			phoneLocationY = location[1] - getResources().getDimensionPixelSize(R.dimen.title_bar_height) - AppUtils.getStatusBarHeight(this);
			// 获得纵坐标
			phoneValidateEt.getLocationOnScreen(location);
			validateLocationY = location[1] - getResources().getDimensionPixelSize(R.dimen.title_bar_height) - AppUtils.getStatusBarHeight(this);
			// 获得纵坐标
			tradePswEt.getLocationOnScreen(location);
			tradePswLocationY = location[1] - getResources().getDimensionPixelSize(R.dimen.title_bar_height) - AppUtils.getStatusBarHeight(this);

			// 获得纵坐标
			tradePswSecondEt.getLocationOnScreen(location);
			tradePswSecondLocationY = location[1] - getResources().getDimensionPixelSize(R.dimen.title_bar_height) - AppUtils.getStatusBarHeight(this);

		}
	}
}
