/*
 * Confirms a deposit for a returning user. onCreate loads the fund code, amount and order key from
 * "trade_deposit_money_info" and the user data from "user_info". loadFundName then looks the code
 * up in "fund_info", and initViews fills in fund, amount and bank details, fetching bank info from
 * the server when it is incomplete. submitDeposit encrypts the entered pay password with
 * "user_key" and sends it with the order data on a background thread, with the reply going to
 * DepositSubmitHandler. As in registration, the first focus gain records yOffset so the password
 * field can be scrolled into view.
 */
package com.obrorio.yylc.activity.trade;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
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
public class OldUserTradeDepositActivity extends BaseActivity {

	/**
	 * Static reference assigned in onCreate, so it points to the most recently created instance.
	 */
	public static OldUserTradeDepositActivity instance;
	private LinearLayout wholeContent;
	private ImageView backButton;
	private TextView fundNameText;
	private TextView moneyText;
	private TextView forgetPasswordText;
	TextView bankInfoText;
	Button confirmButton;
	ExtendEditText passwordEdit;
	private SharedPreferences fundPrefs;
	private String fundCode;
	SharedPreferences userPrefs;
	private String userId;
	String userLimit;
	private String fundName;
	private String orderKey;
	/**
	 * Set when "user_state" equals "FINISH"; otherwise userLimit is read instead, defaulting to
	 * "10000".
	 */
	boolean hasFinished = false;
	
	private IMEResizeRelativeLayout resizeLayout;
	ScrollView scrollView;
	int yOffset;
	private boolean focusHandled = false;
	String money;
	
	/**
	 * Funds are stored 1-based as "jjdm"+i and "jjmc"+i, with the count in "fund_number": a count
	 * of 3 checks jjdm1 to jjdm3. The loop does not stop on a match, so the last matching index
	 * wins, and fundName stays null if nothing matches. A missing or non-positive count shows an
	 * error toast and finishes the activity.
	 */
	private void loadFundName() {
		int len = fundPrefs.getInt("fund_number", -1);
		if (len > 0) {
			for (int i = 1; i <= len; i++) {
				String code = fundPrefs.getString("jjdm" + i, "");
				if (fundCode.equals(code)) {
					fundName = fundPrefs.getString("jjmc" + i, "--");
				}
			}
		} else {
			AppUtils.showToast(this, 1, this.getString(R.string.msg_system_error));
			this.finish();
		}
	}

	/**
	 * The whole input must be 6 to 12 ASCII letters or digits; any other character or length
	 * fails.
	 */
	private boolean isValidPassword(String password) {
		Pattern passwordPattern = Pattern.compile("^[A-Za-z0-9]{6,12}$");
		Matcher matcher = passwordPattern.matcher(password);
		return matcher.matches();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.toolbar_left_bt);
		wholeContent = (LinearLayout) findViewById(R.id.noutd_whole_content);
		scrollView = (ScrollView) findViewById(R.id.noutd_scrollview);
		fundNameText = (TextView) findViewById(R.id.ntd_top_info1_value);
		moneyText = (TextView) findViewById(R.id.ntd_top_info2_value);
		forgetPasswordText = (TextView) findViewById(R.id.noutd_tv_forget_psw);
		bankInfoText = (TextView) findViewById(R.id.noutd_top_info3_value);
		confirmButton = (Button) findViewById(R.id.noutd_btn_confirm);
		passwordEdit = (ExtendEditText) findViewById(R.id.noutd_eet_trade_password);

		backButton.setOnClickListener(clickListener);
		forgetPasswordText.setOnClickListener(clickListener);
		forgetPasswordText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线

		// top info values
		fundNameText.setText(fundName);
		moneyText.setText(this.getString(R.string.noutd_deposit_money, money));
		// Starts as the placeholder so that, if decryption throws, "****" is still shown and still
		// triggers the bank-info request below.
		String bank_card = "****";
		try {
			bank_card = CryptoUtils.decrypt(userPrefs.getString("user_key", ""), userPrefs.getString("user_bank_card", ""));
			// Only the last four characters are kept, so "123456789" becomes "6789"; shorter
			// values are left as they are.
			if(!TextUtils.isEmpty(bank_card) && bank_card.length()>=4){
				int len = bank_card.length();
				bank_card = bank_card.substring(len-4, len);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		String bank_name = userPrefs.getString("user_bank_name", "");
		// The server is asked for bank info whenever the name is blank or no real card digits are
		// available.
		if(AppUtils.isBlank(bank_name) || AppUtils.isBlank(bank_card) || bank_card.equals("****")){
			requestBankInfo();
		}
		// A blank decrypted value is shown as the placeholder rather than an empty slot.
		if(AppUtils.isBlank(bank_card)){
			bank_card = "****";
		}
		bankInfoText.setText(this.getString(R.string.noutd_bank_info, bank_name, bank_card));
		confirmButton.setOnClickListener(clickListener);
		
		wholeContent.setOnClickListener(new DepositContentClickListener(this));
		
		// The 12-character limit matches the upper bound that isValidPassword accepts.
		passwordEdit.setLeftDrawableSize(20, 0);
		passwordEdit.setLeftDrawablePadding(10, 10);
		passwordEdit.setClearable(true);
		passwordEdit.setMaxLength(12);
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		passwordEdit.setTextHint(R.string.noutd_input_psw_hint);
		passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		passwordEdit.applyKeyFilter();

		passwordEdit.editText.addTextChangedListener(new DepositPasswordWatcher(this));
		
		resizeLayout = (IMEResizeRelativeLayout) findViewById(R.id.noutd_ime_resize_layout);
		resizeLayout.setOnResizeListener(new DepositResizeListener(this));
		
		passwordEdit.editText.setOnTouchListener(new DepositPasswordTouchListener(this));

	}
	
	final void scrollToInput() {
		scrollView.post(new DepositScrollRunnable(this));
	}

	/**
	 * The key and value lists must grow in step. The loading indicator is shown only after
	 * encryption succeeds, so the failure path has nothing to hide.
	 */
	final void submitDeposit() {
		final DepositSubmitHandler callback = new DepositSubmitHandler(this);

		ArrayList<String> keys = new ArrayList<String>();
		ArrayList<String> values = new ArrayList<String>();
		keys.add("token");
		values.add(AppUtils.getToken(this));
		keys.add("tUserId");
		values.add(userPrefs.getString("tUserId", ""));
		keys.add("userId");
		values.add(userPrefs.getString("userId", null));
		keys.add("fundCode");
		values.add(fundCode);
		keys.add("money");
		values.add(money);
		try {
			String password = passwordEdit.getTextValue();
			keys.add("paypwd");
			values.add(CryptoUtils.encrypt(userPrefs.getString("user_key", ""), password));
		} catch (Exception e) {
			e.printStackTrace();
			// If encryption fails nothing is sent and the user is told; the loading indicator
			// is shown only once encryption has succeeded.
			showMessage(R.string.msg_system_error);
			return;
		}
		showLoading(false);
		keys.add("setPayPs");
		values.add(userPrefs.getString("setPayPs", ""));
		keys.add("orderKey");
		values.add(orderKey);
		keys.add("enc");
		values.add("1");
		new Thread(new NetworkTask(this, callback, keys, values, NetworkTask.TRADE_DEPOSIT)).start();
	}

	/**
	 * Uses the userId read in onCreate and starts the loading indicator. BankInfoHandler receives
	 * the reply off this thread.
	 */
	private void requestBankInfo() {
		showLoading(false);
		final BankInfoHandler callback = new BankInfoHandler(this);

		ArrayList<String> keys = new ArrayList<String>();
		ArrayList<String> values = new ArrayList<String>();
		keys.add("token");
		values.add(AppUtils.getToken(this));
		keys.add("userId");
		values.add(userId);
		new Thread(new NetworkTask(this, callback, keys, values, NetworkTask.USER_BANK_INFO)).start();
	}

	/**
	 * Empty input returns false silently. Input that fails the pattern shows an error and clears
	 * the field, so the user retypes the whole password.
	 */
	final boolean validatePassword() {
		String password = passwordEdit.getTextValue();
		if (TextUtils.isEmpty(password)) {
			return false;
		}
		boolean res = isValidPassword(password);
		if (!res) {
			showMessage(R.string.noutd_validate_password_error);
			passwordEdit.editText.setText("");
		}
		return res;
	}

	/**
	 * Created during construction and shared by the back button, the forgotten-password link and
	 * the confirm button.
	 */
	ActionListener clickListener = new DepositActionListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Assigned before any layout work, so the static reference exists even if a later step
		// finishes the activity.
		instance = this;
		AppUtils.setContentLayout(instance, R.layout.new_old_user_trade_deposit,
				R.drawable.gray_bg);
		AppUtils.setTitleBar(instance, R.drawable.toolbar_back_bt_selector,
				R.string.title_deposit, -1);

		fundPrefs = getSharedPreferences("fund_info", MODE_PRIVATE);
		userPrefs = getSharedPreferences("user_info", MODE_PRIVATE);
		userId = userPrefs.getString("userId", null);
		// With "" as the default, a missing "user_state" takes the else branch and loads the
		// limit.
		String userState = userPrefs.getString("user_state", "");
		if(userState.equals("FINISH")){
			hasFinished = true;
		} else {
			userLimit = userPrefs.getString("user_limit", "10000");
		}
		SharedPreferences preferences = getSharedPreferences("trade_deposit_money_info", MODE_PRIVATE);
		fundCode = preferences.getString("trade_deposit_fund_code", "");
		money = preferences.getString("trade_deposit_fund_money", "");
		orderKey = preferences.getString("trade_deposit_fund_key", "");

		// loadFundName must run before initViews, because initViews shows fundName in the top
		// info.
		loadFundName();
		initViews();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Measured only on the first focus gain, when layout is complete: for example, a field at
		// y=500 with a 96px title bar and a 48px status bar gives yOffset 356.
		if (hasFocus && !focusHandled) {
			focusHandled = true;
			int statusBarHeight = AppUtils.getStatusBarHeight(context);
			int[] location = new int[2];
			passwordEdit.getLocationOnScreen(location);
			// scroll offset that brings the password field just below the title bar
			yOffset = location[1]
					- getResources().getDimensionPixelSize(R.dimen.title_bar_height) - statusBarHeight;
		}
	}
}
