/*
 * Shows a new user's fund deposit for confirmation and then submits it. onCreate reads the
 * user_info, fund_info and trade_deposit_money_info preferences, finds the fund name through
 * loadFundName, and fills the three info rows in initViews; both steps read those fields, so
 * onCreate has to set them first. When the stored bank name or card tail is missing, initViews
 * also starts a user-info query handled by DepositUserInfoHandler. submitDeposit sends the deposit
 * request on a background thread, with results going to DepositConfirmHandler, and the back key
 * goes through handleBack.
 */
package com.obrorio.yylc.activity.register;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.base.BaseActivity;
import com.obrorio.yylc.utility.ActionListener;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CryptoUtils;
import com.obrorio.yylc.utility.NetworkTask;

import java.util.ArrayList;

/**
 * 新用户定投确认页
 */
@SuppressLint("HandlerLeak")
public class NewUserDepositConfirmActivity extends BaseActivity {

	/** 控件 **/
	// 标题栏
	private ImageView toolbarLeft;
	private TextView topInfo1, topInfo2;
	TextView topInfo3;
	// "确认"按钮
	private Button confirmButton;

	private LinearLayout wholeContent;

	private String userId;

	// 基金信息
	private SharedPreferences fundInfoPrefs;
	// 用户信息
	SharedPreferences userInfoPrefs;

	// 用户是否已完成实名认证标志
	boolean userFinished = false;
	/**
	 * Set only when user_state is not "FINISH", with "10000" as the default; for verified users it
	 * stays null.
	 */
	String userLimit; // 非实名认证用户的限额信息

	private String fundCode; // 基金代码
	private String fundName; // 基金名称
	String depositMoney; // 定投金额
	/**
	 * Read from trade_deposit_fund_key in onCreate and sent unchanged as the orderKey request
	 * parameter.
	 */
	private String orderKey; // 订单号

	// 该窗口是否有后退确认弹出框
	private boolean returnBackConfirm;

	/**
	 * Assigned in onCreate and passed to AppUtils.getToken, so submitDeposit and fetchUserInfo
	 * must not run before onCreate.
	 */
	NewUserDepositConfirmActivity activity;

	/***************************************************************************
	 * 初始化类对象
	 **************************************************************************/
	/**
	 * 加载基金代码对应的基金名称
	 */
	private void loadFundName() {
		// 取基金信息的数量
		int fundNumber = fundInfoPrefs.getInt("fund_number", -1);
		// The -1 default sends a missing count, as well as a zero count, to the error branch.
		// Entries are numbered from 1, with codes in jjdm1..jjdmN and names in jjmc1..jjmcN.
		if (fundNumber > 0) {
			String identityFund;
			// 遍历基金表信息
			for (int index = 1; index <= fundNumber; index++) {
				identityFund = fundInfoPrefs.getString("jjdm" + index, "");
				// The loop does not break, so if a code appears twice the last matching entry's
				// name wins; with no match fundName stays null.
				if (fundCode.equals(identityFund)) {
					// 取基金名称
					fundName = fundInfoPrefs.getString("jjmc" + index, "--");
				}
			}
		} else {
			// finish() only asks for the activity to close, so onCreate still goes on to initViews
			// after this branch.
			AppUtils.showToast(NewUserDepositConfirmActivity.this, 1,
					getString(R.string.msg_system_error));

			// 关闭当前窗口
			finish();
		}
	}

	/***************************************************************************
	 * 初始化布局函数
	 **************************************************************************/
	/**
	 * 初始化窗口布局控件
	 */
	private void initViews() {

		// -----标题栏
		toolbarLeft = (ImageView) findViewById(R.id.toolbar_left_bt);
		// clickListener is a field initializer, so it already exists when this runs.
		toolbarLeft.setOnClickListener(clickListener);

		// 窗口总的内容
		wholeContent = (LinearLayout) findViewById(R.id.nutdc_whole_content);

		topInfo1 = (TextView) findViewById(R.id.nutdc_top_info1_value);
		topInfo2 = (TextView) findViewById(R.id.nutdc_top_info2_value);
		topInfo3 = (TextView) findViewById(R.id.nutdc_top_info3_value);

		// 确定按钮
		confirmButton = (Button) findViewById(R.id.nutdc_btn_confirm);

		// 显示信息
		topInfo1.setText(fundName);
		// depositMoney is the format argument of noutd_deposit_money.
		topInfo2.setText(getString(R.string.noutd_deposit_money, depositMoney));

		// 设置银行卡信息
		String bankName;
		// Starts empty so that a failed decryption leaves an empty value, which triggers the
		// lookup below and later shows "****".
		String bankCard = "";
		String userKey;
		try {
			userKey = userInfoPrefs.getString("user_key", "");
			bankCard = CryptoUtils.decrypt(userKey,
					userInfoPrefs.getString("user_bank_card", ""));
			int length = bankCard.length();
			// Keeps only the last four characters; a 16-character value keeps indexes 12 to 15,
			// and a value of four characters or fewer is shown whole.
			if (length > 4)
				bankCard = bankCard.substring(length - 4, length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		bankName = userInfoPrefs.getString("user_bank_name", "");

		// 没服务器传回已绑卡信息
		if (AppUtils.isEmpty(bankName) || AppUtils.isEmpty(bankCard)
				|| bankCard.equals("****")) {
			// 向服务器查询已绑卡信息
			fetchUserInfo();
		}

		// fetchUserInfo only starts a thread and returns, so these fallbacks are what the row
		// shows first.
		if (AppUtils.isEmpty(bankCard))
			bankCard = "****";
		if (AppUtils.isEmpty(bankName))
			bankName = "";
		topInfo3.setText(getString(R.string.noutd_bank_info, bankName, bankCard));

		// 设置按钮监听器
		confirmButton.setOnClickListener(clickListener);

		// 窗口点击监听器
		wholeContent.setOnClickListener(new DepositContentClickListener(this));
	}

	/**
	 * A confirmation dialog appears only when the starting intent set return_back_comfirm to true;
	 * otherwise the screen simply closes.
	 */
	final void handleBack() {
		if (returnBackConfirm) {
			showConfirmDialog(R.string.nudca_validate_returnback_hint,
					new DepositBackConfirmListener(this));
		} else
			finish();
	}

	/***************************************************************************
	 * 功能函数
	 **************************************************************************/
	/**
	 * 点击事件监听器
	 */
	ActionListener clickListener = new DepositConfirmClickListener(this);

	/***************************************************************************
	 * 定投函数
	 **************************************************************************/
	/**
	 * 交易按钮单击事件
	 */
	final void submitDeposit() {
		// 创建交易请求服务回调接口
		DepositConfirmHandler callback = new DepositConfirmHandler(this);

		// keys and values are parallel lists: the key at index i is paired with the value at index
		// i, so each add must stay next to its partner and in the same order.
		ArrayList<String> keys = new ArrayList<String>();
		ArrayList<String> values = new ArrayList<String>();
		// 构建定投请求参数
		keys.add("token");
		values.add(AppUtils.getToken(activity));
		keys.add("tUserId");
		values.add(userInfoPrefs.getString("tUserId", ""));
		keys.add("userId");
		// Read with a null default here, while fetchUserInfo sends the userId field cached in
		// onCreate.
		values.add(userInfoPrefs.getString("userId", null));
		keys.add("fundCode");
		values.add(fundCode);
		keys.add("money");
		values.add(depositMoney);
		try {
			keys.add("paypwd");
			// Both encrypted fields use the stored user_key; if either encryption throws, the
			// request is abandoned with an error message before the progress dialog is shown.
			values.add(CryptoUtils.encrypt(userInfoPrefs.getString("user_key", ""),
					""));
			keys.add("fbuy");
			values.add(CryptoUtils.encrypt(userInfoPrefs.getString("user_key", ""),
					"yylc"));
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showToast(NewUserDepositConfirmActivity.this, 1,
					getString(R.string.msg_system_error));
			return;
		}
		// 显示进度对话框
		showProgressDialog(false);

		// These parameters are added after the progress dialog is shown, just before the thread
		// starts.
		keys.add("setPayPs");
		values.add(userInfoPrefs.getString("setPayPs", ""));
		keys.add("orderKey");
		values.add(orderKey);
		keys.add("enc");
		values.add("1");

		// 发起定投请求HTTP任务，并启动线程
		new Thread(new NetworkTask(context, callback, keys, values,
				NetworkTask.TYPE_NEW_USER_DEPOSIT)).start();
	}

	/**
	 * 发起用户服务查询，读取用户已绑卡信息
	 */
	private void fetchUserInfo() {
		// 显示进度对话框
		showProgressDialog(false);

		// 创建用户服务查询回调接口
		DepositUserInfoHandler callback = new DepositUserInfoHandler(this);

		// Only token and userId are sent; userId is null when user_info has no userId entry.
		ArrayList<String> keys = new ArrayList<String>();
		ArrayList<String> values = new ArrayList<String>();
		// 构建用户服务请求参数
		keys.add("token");
		values.add(AppUtils.getToken(activity));
		keys.add("userId");
		values.add(userId);

		// 发起用户服务请求HTTP任务，并启动线程
		new Thread(new NetworkTask(context, callback, keys, values,
				NetworkTask.TYPE_QUERY_USER_INFO)).start();
	}

	/***************************************************************************
	 * 重载函数
	 **************************************************************************/
	/**
	 * 界面创建事件处理
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = this;

		// 设置界面布局，标题栏和背景
		AppUtils.setContentLayout(activity, R.layout.new_user_trade_deposit_confirm,
				R.drawable.gray_bg);

		// 配置窗口标题栏
		AppUtils.setupTitleBar(activity, R.drawable.toolbar_back_bt_selector,
				R.string.title_deposit, -1);

		// 初始化基金信息
		fundInfoPrefs = getSharedPreferences("fund_info", Context.MODE_PRIVATE);

		// 初始化用户信息
		userInfoPrefs = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		userId = userInfoPrefs.getString("userId", null);
		// The "" default lets equals run safely when user_state is absent, and such a user counts
		// as not verified.
		if (userInfoPrefs.getString("user_state", "").equals("FINISH"))
			userFinished = true; // 用户身份已被实名认证
		else
			userLimit = userInfoPrefs.getString("user_limit", "10000");

		// 设置当前窗口是否有后退确认弹出框
		returnBackConfirm = getIntent().getBooleanExtra("return_back_comfirm",
				false);

		// 读基金代码、定投金额和订单号
		SharedPreferences moneyInfo = getSharedPreferences(
				"trade_deposit_money_info", Context.MODE_PRIVATE);
		// Each value defaults to an empty string when the preceding screen stored nothing.
		fundCode = moneyInfo.getString("trade_deposit_fund_code", "");
		depositMoney = moneyInfo.getString("trade_deposit_fund_money", "");
		orderKey = moneyInfo.getString("trade_deposit_fund_key", "");

		// 根据基金代码获取对应的基金名称
		loadFundName();

		// 初始化窗口布局控件
		initViews();
	}

	/**
	 * 处理虚拟机按键事件
	 * 
	 * @param keyCode
	 *            按键代码
	 * @param event
	 *            按键事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so handleBack alone decides between the dialog and
		// finish().
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
