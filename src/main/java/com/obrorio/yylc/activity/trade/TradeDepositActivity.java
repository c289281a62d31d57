/*
 * Deposit-entry screen for the fund named by the "fund_code" intent extra. onCreate reads that
 * fund's cached details from the "fund_info" preferences and fills the views. onResume re-reads
 * the user's state from "user_info" and derives needsRegister, which decides both whether the
 * limit text is shown and which checks validateMoney applies. Network requests run on a plain
 * Thread with a callback object built around this activity. validateMoney, goToNextStep,
 * requestDepositPermission, saveDepositInfo and scrollToInput are not called inside this class,
 * and the helper objects created here are each given this activity.
 */
package com.obrorio.yylc.activity.trade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.register.RegisterInfoStep1Activity;
import com.obrorio.yylc.activity.register.RegisterInfoStep2Activity;
import com.obrorio.yylc.activity.register.RegisterInfoStep3Activity;
import com.obrorio.yylc.base.BaseActivity;
import com.obrorio.yylc.utility.ActionListener;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ImageLoadTask;
import com.obrorio.yylc.utility.ExtendEditText;
import com.obrorio.yylc.view.IMEResizeRelativeLayout;
import com.obrorio.yylc.utility.NetworkTask;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
@SuppressWarnings("deprecation")
public class TradeDepositActivity extends BaseActivity {
	/**
	 * Handle to the live deposit screen: set in onCreate and cleared in onDestroy. The success and
	 * fail screens call finish() on it when it is not null.
	 */
	public static TradeDepositActivity instance = null;
	private ImageView toolbarLeftIcon;
	private TextView fundNameText = null;
	ExtendEditText moneyEditText = null;
	Button nextButton;

	ScrollView scrollView;
	private LinearLayout wholeContent;
	private RelativeLayout depositMoneyRow;
	TextView depositLimitText;
	private TextView promoteLimitText;

	private TextView topInfo1Value;
	private TextView topInfo2Value;

	/** Fund icon */
	private ImageView fundIconView;
	private String fundIconUrl;

	/** Fund code, uniquely identifies a fund */
	String fundCode;
	private String fundName;
	/** Fund for the minimum deposit amount */
	private String minDepositMoney;
	/** The handling charge rate */
	private String feeText;

	/** Deposit amount */
	private long depositMoney;
	private String userState;
	private String yyState;
	private String payPsState;
	private String userId;
	private SharedPreferences fundPrefs;
	SharedPreferences userPrefs;
	private IMEResizeRelativeLayout imeResizeLayout;
	/**
	 * Pixel distance from the bottom of the title bar and status bar down to the input box. It
	 * stays 0 until the first window-focus gain measures it.
	 */
	int imeOffset;
	/** Whether the input box position has already been measured */
	private boolean layoutMeasured = false;
	ActionListener clickListener;
	private boolean needsRegister = false;
	/**
	 * Fallback limit, kept equal to the default that onResume uses when "user_limit" is absent.
	 */
	String userLimit = "10000";
	/** Is it necessary to update the data */
	public static boolean needRefresh;

	/**
	 * The listener is created at construction, so it already exists when initViews attaches it to
	 * the views.
	 */
	public TradeDepositActivity() {
		clickListener = new TradeDepositClickListener(this);
	}

	/**
	 * Step1: Drawing interface
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.setContentWithBackground(this, R.layout.new_trade_deposit, R.drawable.gray_bg);
		AppUtils.initTitleBar(this, R.drawable.toolbar_back_bt_selector, R.string.title_deposit, -1);
		// Assigned before loadFundInfo, which may call finish(); the other screens can therefore
		// see this instance as soon as it exists.
		instance = this;
		fundPrefs = getSharedPreferences("fund_info", Context.MODE_PRIVATE);
		userPrefs = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		fundCode = getIntent().getStringExtra("fund_code");
		// Must run before initViews, which displays fundName, minDepositMoney and feeText. If
		// loadFundInfo calls finish(), onCreate still continues into initViews, and those fields
		// are still null.
		loadFundInfo();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every user value below is re-read on each resume, so values stored while another screen
		// was on top are picked up here.
		needRefresh = false;
		userState = userPrefs.getString("user_state", "");
		userId = userPrefs.getString("userId", "");
		yyState = userPrefs.getString("yy_state", "");
		payPsState = userPrefs.getString("setPayPs", "0");
		userLimit = userPrefs.getString("user_limit", "10000");
		// Any one of these four conditions marks the user as still needing registration steps. For
		// example, yyState "ENABLED" with userState "NOT_BIND" gives true. These are the same
		// cases that goToNextStep sends to the RegisterInfoStep screens.
		if ("NEW".equals(yyState) || "SEC_NEW".equals(yyState) || "NOT_BIND".equals(userState) || "0".equals(payPsState)) {
			needsRegister = true;
		} else {
			needsRegister = false;
		}
		// Runs after needsRegister and userLimit are refreshed, because both decide what it shows.
		updateDepositLimitView();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Measure once how far the input box lies below the title bar and status bar
		if (hasFocus && !layoutMeasured) {
			layoutMeasured = true;
			int[] location = new int[2];
			moneyEditText.getLocationOnScreen(location);
			// Example: input top at screen y 400, title bar 96 px and status bar 50 px give
			// imeOffset 400 - 96 - 50 = 254.
			imeOffset = location[1] - getResources().getDimensionPixelSize(R.dimen.title_bar_height) - AppUtils.getStatusBarHeight(context);
		}
	}

	/**
	 * Step2: load fund data, from cache
	 */
	private void loadFundInfo() {
		String code, name;
		// Entries are numbered from 1 under keys such as "jjdm"+i. -1 means the count was never
		// stored.
		int number = fundPrefs.getInt("fund_number", -1);
		if (number > 0) {
			// The loop has no break, so if a code appears twice, the last match wins. "fee" has no
			// index, so every fund reads the same value.
			for (int i = 1; i <= number; i++) {
				code = fundPrefs.getString("jjdm" + i, "");
				if (fundCode.equals(code)) {
					name = fundPrefs.getString("jjmc" + i, "--");
					fundName = name;
					minDepositMoney = fundPrefs.getString("startBuy" + i, "--");
					feeText = fundPrefs.getString("fee", "");
					fundIconUrl = fundPrefs.getString("icon" + i, "");
				}
			}
		} else {
			// Reached when the count is 0 or missing. The fund fields then stay null.
			AppUtils.showToast(this, 1, getString(R.string.msg_system_error));
			finish();
		}
	}

	/**
	 * Step3: load the fund icon, set fund information
	 * 
	 * @param fundIconView
	 *            Fund icon
	 * @param url
	 *            Fund icon url
	 */
	private void loadFundIcon(ImageView fundIconView, String url) {
		// The URL goes both to the constructor and to execute().
		ImageLoadTask loader = new ImageLoadTask(this, fundIconView, url, false, 1);
		loader.execute(url);
	}

	/**
	 * Save deposit information so the deposit data can be obtained again later
	 */
	final void saveDepositInfo(String fundCode, String money, String key) {
		// There is a single slot, so each call overwrites the previous fund code, amount and key.
		// commit() writes synchronously, and its boolean result is ignored.
		SharedPreferences sp = getSharedPreferences("trade_deposit_money_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("trade_deposit_fund_code", fundCode);
		editor.putString("trade_deposit_fund_money", money);
		editor.putString("trade_deposit_fund_key", key);
		editor.commit();
	}

	/**
	 * Step4: initialize the interface, set up listeners
	 */
	@SuppressWarnings("deprecation")
	private void initViews() {
		toolbarLeftIcon = (ImageView) findViewById(R.id.toolbar_left_bt);
		wholeContent = (LinearLayout) findViewById(R.id.ntd_whole_content);
		scrollView = (ScrollView) findViewById(R.id.ntd_scrollview);
		depositMoneyRow = (RelativeLayout) findViewById(R.id.ntd_rl_deposit_money);

		fundNameText = (TextView) findViewById(R.id.ntd_tv_fund_name);
		moneyEditText = (ExtendEditText) findViewById(R.id.ntd_et_money);
		nextButton = (Button) findViewById(R.id.ntd_btn_next);
		depositLimitText = (TextView) findViewById(R.id.deposit_limit_tv);
		promoteLimitText = (TextView) findViewById(R.id.deposit_promote_limit);
		depositMoneyRow.setBackgroundResource(R.drawable.edittext_bg_focus);

		topInfo1Value = (TextView) findViewById(R.id.ntd_top_info1_value);
		topInfo2Value = (TextView) findViewById(R.id.ntd_top_info2_value);

		fundIconView = (ImageView) findViewById(R.id.ntd_iv_fund_icon);

		toolbarLeftIcon.setOnClickListener(clickListener);
		promoteLimitText.setOnClickListener(clickListener);
		depositMoneyRow.setOnClickListener(clickListener);
		fundNameText.setText(fundName);
		topInfo1Value.setText(getString(R.string.ntd_top_info3, minDepositMoney));
		// An empty or missing fee, or exactly "0", shows the same "无" text. Any other value is
		// formatted with the same ntd_top_info3 string used for the minimum amount.
		if (!TextUtils.isEmpty(feeText)) {
			if (feeText.equals("0")) {
				topInfo2Value.setText("无");
			} else {
				topInfo2Value.setText(getString(R.string.ntd_top_info3, feeText));
			}
		} else {
			topInfo2Value.setText("无");
		}

		loadFundIcon(fundIconView, fundIconUrl);
		nextButton.setOnClickListener(clickListener);
		wholeContent.setOnClickListener(new WholeContentClickListener(this));

		moneyEditText.setClearable(true);
		// Digits only with at most 8 characters caps the amount at 99,999,999, well inside the
		// long range parsed by validateMoney.
		moneyEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		moneyEditText.setMaxLength(8);
		moneyEditText.setLeftDrawablePadding(5, 10);
		moneyEditText.setRightDrawablePadding(10, 5);
		moneyEditText.setEditTextBackground(android.R.color.transparent);
		moneyEditText.editText.addTextChangedListener(new MoneyTextWatcher(this));

		imeResizeLayout = (IMEResizeRelativeLayout) findViewById(R.id.ntd_ime_resize_layout);
		imeResizeLayout.setOnResizeListener(new ImeResizeListener(this));
		moneyEditText.editText.setOnTouchListener(new MoneyTouchListener(this));
	}

	/**
	 * Scroll to the input box
	 */
	final void scrollToInput() {
		// Posting defers the scroll until the ScrollView handles its queued work, such as a
		// pending layout pass.
		scrollView.post(new ScrollToInputRunnable(this));
	}

	/**
	 * Validates the entered amount against the fund's minimum and the user's deposit limit
	 * 
	 * @return Whether the amount of the transfer of information and conditions met
	 */
	final boolean validateMoney() {
		// Checks run in order and the first failure wins: fund minimum, then the 10000 cap for
		// users who still need registration, then userLimit for other users whose state is not
		// "FINISH". Example: minimum "100", userLimit "5000", amount 6000 for a registered
		// non-FINISH user passes the first check, then shows the limit confirm dialog and returns
		// false. Empty text returns false with no dialog.
		boolean flag = true;
		String money = moneyEditText.getTextValue();
		if (!TextUtils.isEmpty(money)) {
			// Input is digits only, so parseLong succeeds on any non-empty text; minDepositMoney,
			// however, is null or "--" when the fund was not found, and the minimum check is then skipped.
			depositMoney = Long.parseLong(money);
			if (!TextUtils.isEmpty(minDepositMoney) && TextUtils.isDigitsOnly(minDepositMoney) && depositMoney < Integer.parseInt(minDepositMoney)) {
				// Deposit amount is below the fund's minimum deposit
				flag = false;
				showMessageDialog(getString(R.string.ntd_validate_money_error1, minDepositMoney));
			} else if (needsRegister && depositMoney > 10000) {
				flag = false;
				showErrorDialog(R.string.ntd_validate_money_error2);
			} else if (!needsRegister && !userState.equals("FINISH") && !TextUtils.isEmpty(userLimit) && depositMoney > Long.parseLong(userLimit)) {
				flag = false;
				showConfirmDialog(R.string.ntd_validate_money_error3, new DepositLimitDialogCallback(this));
			} else {
				flag = true;
			}
		} else {
			flag = false;
		}
		return flag;
	}

	/**
	 * Where to jump after click on the next step, according to the state of the user decisions
	 */
	final void goToNextStep() {
		// Users with yyState "NEW" or "SEC_NEW" go to step 1. An "ENABLED" user goes to step 2 if
		// userState is "NOT_BIND", else to step 3 if the pay-password flag is "0", else to
		// OldUserTradeDepositActivity.
		Intent jump = new Intent();
		if (yyState.equals("NEW") || yyState.equals("SEC_NEW")) {
			jump.setClass(this, RegisterInfoStep1Activity.class);
			startActivity(jump);
			return;
		} else if (yyState.equals("ENABLED")) {
			if (userState.equals("NOT_BIND")) {
				jump.setClass(this, RegisterInfoStep2Activity.class);
				startActivity(jump);
				return;
			} else {
				if (payPsState.trim().equals("0")) {
					jump.setClass(this, RegisterInfoStep3Activity.class);
					startActivity(jump);
					return;
				} else {
					jump.setClass(this, OldUserTradeDepositActivity.class);
					startActivity(jump);
				}
			}
		}
		// Only the OldUserTradeDepositActivity path and a yyState outside the handled values reach
		// this line; the registration branches return early and keep the default animation. With
		// an unhandled yyState, no screen is started but the transition call still runs.
		overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}

	/**
	 * Send a deposit request access
	 */
	final void requestDepositPermission() {
		// Sends token, userId and fundCode. The result goes to DepositPermissionCallback from the
		// worker thread.
		showLoading(false);
		DepositPermissionCallback callback = new DepositPermissionCallback(this);
		ArrayList<String> keys = new ArrayList<String>();
		ArrayList<String> values = new ArrayList<String>();
		SharedPreferences prefs = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		keys.add("token");
		values.add(AppUtils.getToken(this));
		keys.add("userId");
		// userId is read from preferences here instead of from the field set in onResume, and it
		// is null when the key is absent.
		values.add(prefs.getString("userId", null));
		keys.add("fundCode");
		values.add(fundCode);
		NetworkTask task = new NetworkTask(this, callback, keys, values, NetworkTask.REQUEST_DEPOSIT_PERMISSION);
		new Thread(task).start();
	}

	/** Update the display deposit quota information */
	private void updateDepositLimitView() {
		/** If the user hasn't signed, the limit views are hidden */
		if (needsRegister) {
			promoteLimitText.setVisibility(View.GONE);
			depositLimitText.setVisibility(View.GONE);
		} else {
			/** The user is registered, limited to two cases */
			if (userState.equals("FINISH")) {
				promoteLimitText.setVisibility(View.GONE);
				depositLimitText.setVisibility(View.GONE);
			} else {
				// An empty limit starts a fetch, but the text below is still set right away with
				// the current empty value.
				if (TextUtils.isEmpty(userLimit)) {
					requestUserLimit();
				}
				promoteLimitText.setVisibility(View.VISIBLE);
				depositLimitText.setVisibility(View.VISIBLE);
				depositLimitText.setText(String.format(getString(R.string.msg_deposit_bank_prompt_title), userLimit));
			}
		}
	}

	/** Access to user data limits */
	private void requestUserLimit() {
		// Uses the userId field, so this must run after onResume has filled it.
		showLoading(false);
		UserLimitCallback callback = new UserLimitCallback(this);
		ArrayList<String> keys = new ArrayList<String>();
		ArrayList<String> values = new ArrayList<String>();
		keys.add("token");
		values.add(AppUtils.getToken(this));
		keys.add("userId");
		values.add(userId);
		NetworkTask task = new NetworkTask(this, callback, keys, values, NetworkTask.REQUEST_USER_LIMIT);
		new Thread(task).start();
	}
}
