/*
 * Shows the signed-in user's account summary from values cached on the device. onCreate reads the
 * user id and a cached account date from two SharedPreferences stores and closes the page if
 * either is missing. Otherwise initViews binds the widgets, then loadAccountData reads the
 * balances, sums the total asset, decrypts name and phone with a stored key, and showAccountData
 * writes everything into the text views. Clicks are dispatched by view id in handleClick: the back
 * button closes the page and the points row opens AccumulatePointsActivity.
 */
package com.obrorio.yylc.activity.others;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.ActionListener;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CryptoUtils;

import java.text.DecimalFormat;

/**
 * 账户详情页
 */
public class AccDetailActivity extends Activity {
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no account page is alive;
	 * other code can reach the open page through it.
	 */
	public static AccDetailActivity instance = null;
	private String userId;
	private String userPhone;
	private String userName;
	private String corpus;
	private String points;
	private String deposit;
	private String withdrawal;
	private String income;
	/**
	 * The amount earned in the period named by profitDate, which is only the label (default "当日").
	 */
	private String dateProfit;
	private String profitDate;
	/**
	 * Formatted sum of corpus, deposit and income; withdrawal is shown but not part of this sum.
	 */
	private String totalAsset;
	private SharedPreferences userInfoPrefs;
	private SharedPreferences accountPrefs;
	private ImageView backButton;
	private View pointsView;
	private TextView nameView;
	private TextView phoneView;
	private TextView allAssetView;
	private TextView corpusView;
	private TextView depositView;
	private TextView withdrawalView;
	private TextView allProfitView;
	private TextView profitDateView;
	private TextView profitDateValueView;
	private TextView allPointView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.log("d", "AccDetailActivity->onCreate");
		AppUtils.initLayout(this, R.layout.acc_detail, R.drawable.gray_bg);
		AppUtils.initToolbar(this, R.drawable.toolbar_back_bt_selector,
				R.string.title_account_detail, -1);
		instance = this;
		userInfoPrefs = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		accountPrefs = getSharedPreferences("user_account_info",
				Context.MODE_PRIVATE);
		userId = userInfoPrefs.getString("userId", "");
		// A default of -1 means the account data was never cached; the value is only checked for
		// sign here.
		int accountDate = accountPrefs.getInt("local_user_account_date", -1);
		// finish() is called before any view is bound, so no other step of onCreate may touch the
		// view fields on this path.
		if (TextUtils.isEmpty(userId) || accountDate < 0)
			finish();
		else {
			// initViews must run first because showAccountData, reached from loadAccountData,
			// writes into the view fields it fills.
			initViews();
			loadAccountData();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppUtils.log("d", "AccDetailActivity->onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppUtils.log("d", "AccDetailActivity->onResume");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppUtils.log("d", "AccDetailActivity->onDestroy");
		instance = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		AppUtils.log("d", "AccDetailActivity->onKeyDown");
		return super.onKeyDown(keyCode, event);
	}

	final void handleClick(View view) {
		Intent integralIntent = new Intent();
		// Only the back button and the points row have cases; any other id leaves the page
		// unchanged.
		switch (view.getId()) {
		case R.id.toolbar_left_bt:
			finish();
			break;
		case R.id.account_all_point:// 点击积分
			integralIntent.setClass(AccDetailActivity.this,
					AccumulatePointsActivity.class);
			startActivity(integralIntent);
			break;
		default:
			break;
		}
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.toolbar_left_bt);
		pointsView = findViewById(R.id.account_all_point);
		nameView = (TextView) findViewById(R.id.account_name_tv);
		phoneView = (TextView) findViewById(R.id.account_phone_tv);
		allAssetView = (TextView) findViewById(R.id.account_all_asset_tv);
		corpusView = (TextView) findViewById(R.id.account_corpus_tv);
		depositView = (TextView) findViewById(R.id.account_deposit_tv);
		withdrawalView = (TextView) findViewById(R.id.account_withdrawal_tv);
		allProfitView = (TextView) findViewById(R.id.account_all_profit_tv);
		profitDateView = (TextView) findViewById(R.id.account_profit_date_tv);
		profitDateValueView = (TextView) findViewById(R.id.account_profit_date_value_tv);
		allPointView = (TextView) findViewById(R.id.account_all_point_tv);
		// clickListener is a field initializer, so it is already built when onCreate runs even
		// though it is declared at the end of the class.
		backButton.setOnClickListener(clickListener);
		pointsView.setOnClickListener(clickListener);
	}

	// 加载和显示账户信息数据
	private void loadAccountData() {
		// 获取当前账户信息
		corpus = accountPrefs.getString("corpus_all", "0.00");
		points = accountPrefs.getString("point_avaiable", "0");
		deposit = accountPrefs.getString("deposit_all", "0.00");
		withdrawal = accountPrefs.getString("withdrawal_all", "0.00");
		income = accountPrefs.getString("income_all", "0.00");
		profitDate = accountPrefs.getString("profit_date", "当日");
		dateProfit = accountPrefs.getString("date_profit_all", "0.00");
		// Stored strings are parsed as doubles; for example "0.1" + "0.2" + "0" gives
		// 0.30000000000000004.
		double assetTotal = Double.valueOf(corpus) + Double.valueOf(deposit)
				+ Double.valueOf(income);
		// "#0.00" keeps at least one integer digit and exactly two decimals, so the sum above
		// shows as "0.30" and 0.5 as "0.50".
		totalAsset = new DecimalFormat("#0.00").format(assetTotal);
		// 获取用户基础信息
		String name = userInfoPrefs.getString("user_name", "--");
		String icCard = userInfoPrefs.getString("user_ic_card", "--");
		String phone = userInfoPrefs.getString("user_phone_num", "--");
		// "--" is the missing-value default; the ID-card entry is only checked here and never
		// shown.
		if (name.equals("--") || icCard.equals("--") || phone.equals("--")) {
			AppUtils.showMessage(this, 1, getString(R.string.msg_system_error));
			finish();
		} else {
			try {// 解密
				// Both fields are decrypted with the same stored key.
				userName = CryptoUtils.decrypt(
						userInfoPrefs.getString("user_key", ""), name);
				userPhone = CryptoUtils.decrypt(
						userInfoPrefs.getString("user_key", ""), phone);
			} catch (Exception e) {
				// If either decryption throws, both fields are masked, including a name that had
				// already decrypted.
				userName = "***";
				userPhone = "***********";
				e.printStackTrace();
			}
			showAccountData();// 显示账户信息
		}
	}

	// 显示信息明细的数据
	private void showAccountData() {
		// Stored strings are shown as they are with a unit suffix; only the total asset was
		// reformatted.
		nameView.setText(userName);
		phoneView.setText(userPhone);
		allAssetView.setText(totalAsset + "元");
		corpusView.setText(corpus + "元");
		depositView.setText(deposit + "元");
		withdrawalView.setText(withdrawal + "元");
		allProfitView.setText(income + "元");
		profitDateView.setText(profitDate + "总收益");
		profitDateValueView.setText(dateProfit + "元");
		allPointView.setText(points + "分");
	}

	private ActionListener clickListener = new AccDetailClickListener(this);

}
