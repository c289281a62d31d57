/*
 * Confirms a withdrawal of one fund record, identified by policy number, with the trading
 * password, and submits it through TradeService. The fund info, the JSON result and the policy
 * number arrive through createIntent or, after recreation, from the saved state; onCreate then
 * only binds views. computeNotice looks up the record and builds the fee notice, and
 * onWindowFocusChanged calls it on every focus change before showDetail fills the views.
 * submitWithdrawal sends the record's available amount and the typed password. The submitting flag
 * decides, through updateButtonState, whether the button is enabled.
 */
package com.obrorio.yylc.activity.hk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.jsondata.account.AccountInfo.AccountFundInfo;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.busi.service.TradeService;
import com.obrorio.yylc.common.BaseActivity;
import com.obrorio.yylc.image.ImageLoader;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ClickListener;
import com.obrorio.yylc.utility.ExtendEditText;
import com.obrorio.yylc.utility.NumberUtils;
import com.obrorio.yylc.view.IMEResizeRelativeLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HKWithdrawalPswActivity extends BaseActivity {

	/**
	 * Keys used both for the intent extras and for the saved instance state.
	 */
	private final static String EXTRA_ACCOUNT_FUND_INFO = "extra_account_fund_info";
	private final static String EXTRA_HK_LIST_RESULT = "extra_hk_list_result";
	private final static String EXTRA_POLICY_NO = "extra_policy_no";

	public static Intent createIntent(Context context, String hkListResult,
			AccountFundInfo fundInfo, String policyNo) {
		Intent intent = new Intent(context, HKWithdrawalPswActivity.class);
		intent.putExtra(EXTRA_ACCOUNT_FUND_INFO, fundInfo);
		intent.putExtra(EXTRA_HK_LIST_RESULT, hkListResult);
		intent.putExtra(EXTRA_POLICY_NO, policyNo);
		return intent;
	}

	private ImageView iconView, arrowView;
	private TextView fundNameView;
	private TextView amountView;
	private TextView dateView;

	private TextView feeLabelView;
	private TextView feeTextView;
	private TextView noticeView;

	private TextView deductionView;
	private TextView totalView;
	private TextView forgetView;
	ExtendEditText pswInput;
	private Button submitButton;

	private AccountFundInfo fundInfo;
	private String hkResult;
	private String policyNo;
	private View detailLayout;
	private TradeService busiService;

	/**
	 * Loads the image at url into iconView through a new ImageLoader on each call.
	 */
	private void loadIcon(ImageView iconView, String url) {
		new ImageLoader(this).displayImage(url, iconView, -1);
	}
	private void setTitleText() {
		setPageTitle(getString(R.string.hk_withdrawal_way_password));
	}
	private boolean parseIntent() {
		fundInfo = (AccountFundInfo) getIntent().getSerializableExtra(
				EXTRA_ACCOUNT_FUND_INFO);
		hkResult = getIntent().getStringExtra(EXTRA_HK_LIST_RESULT);
		policyNo = getIntent().getStringExtra(EXTRA_POLICY_NO);
		// All three values are required; if any is missing, onCreate calls handleMissingData and
		// stops.
		if (fundInfo == null || AppUtils.isNullOrEmpty(hkResult)
				|| AppUtils.isNullOrEmpty(policyNo))
			return false;
		return true;
	}

	private WithdrawalItem selectedItem;
	private String productCharge, handlingCharge, fundName, fundIcon;
	String transferPeriod;
	private boolean openSaleTip = false;
	/** 获取用户选中的记录，绑定基金相关信息 */
	private void bindData() {
		productCharge = fundInfo.productCharge;
		transferPeriod = fundInfo.transferPeriod;
		fundName = fundInfo.fundName;
		handlingCharge = fundInfo.handlingCharge;
		// Formatted fee rate, shown with a percent sign in the fee label and the notice.
		handlingCharge = AppUtils.formatCharge(handlingCharge);
		fundIcon = fundInfo.icon;

		try {
			// The JSON is parsed again on each call, because computeNotice runs on every focus
			// change.
			JSONObject root = new JSONObject(hkResult);
			if (!root.isNull("openSaleTip"))
				openSaleTip = NumberUtils.parseBoolean(root
						.getString("openSaleTip"));
			JSONArray array = root.getJSONArray("fundSubDetailDatas");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				String thisPolicyNo = obj.getString("policyNo");
				// The first entry whose policyNo equals the requested one is taken and the loop
				// stops; with no match selectedItem keeps its previous value, null on the first
				// pass.
				if (policyNo.equals(thisPolicyNo)) {
					selectedItem = new WithdrawalItem();
					selectedItem.policyNo = thisPolicyNo;
					selectedItem.inHesitationPeriod = NumberUtils.parseBoolean(obj
							.getString("hesitationPeriodFlag"));
					selectedItem.registerDate = (obj.getString("registerDate"));
					selectedItem.availableAmount = (obj.getString("availableAmount"));
					selectedItem.deduction = (obj.getString("deduction"));
					selectedItem.toAccountAmount = (obj.getString("toAccountAmt"));
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private String feeLabel, feeText;
	private IMEResizeRelativeLayout rootLayout;
	ScrollView scrollView;

	private void computeNotice() {
		bindData();
		// Without a matching record the page closes after a toast, before any view is filled.
		if (selectedItem == null) {
			AppUtils.showToast(context, 3,
					getString(R.string.hk_withdrawal_no_result));
			finish();
			return;
		}

		// The label names the fee type: a fixed cost-fee label during the hesitation period,
		// otherwise a service fee with its rate, e.g. "服务费(1.5%)" when the formatted
		// handlingCharge is "1.5".
		if (selectedItem.inHesitationPeriod) { // true为处于犹豫期内
			feeLabel = "工本费"; // 显示为收费标签
			// openSaleTip replaces the fee text with the same fixed message in both branches.
			if (openSaleTip) {
				feeText = "申购未满一年提前赎回，需扣除5%的手续费，该费用将由禾木全额承担，并在赎回申请确认后补打至您付款的银行卡。";
			} else {
				feeText = "犹豫期内赎回将无法获得收益，并收取" + productCharge + "元工本费。";
			}
		} else {
			feeLabel = "服务费(" + handlingCharge + "%)";
			if (openSaleTip) {
				feeText = "申购未满一年提前赎回，需扣除5%的手续费，该费用将由禾木全额承担，并在赎回申请确认后补打至您付款的银行卡。";
			} else {
				feeText = "申购未满一年提前赎回，需扣除" + handlingCharge
						+ "%的手续费，合同生效满365天赎回无手续费。";
			}
		}
		showDetail();
	}
	// 已选择，应该展示基金信息详情
	private void showDetail() {
		loadIcon(iconView, fundIcon);
		fundNameView.setText(fundName);
		amountView.setText(selectedItem.availableAmount + " 元");
		dateView.setText(feeLabel);

		if (!TextUtils.isEmpty(feeText)) {
			feeLabelView.setVisibility(View.GONE);
			feeTextView.setVisibility(View.GONE);
			arrowView.setVisibility(View.GONE);
			noticeView.setVisibility(View.VISIBLE);
			noticeView.setText(feeText);
		} else {
			detailLayout.setVisibility(View.GONE);
		}
		// The deduction and the credited total come straight from the record's strings.
		deductionView.setText(selectedItem.deduction + " 元");// 扣费
		totalView.setText(selectedItem.toAccountAmount + " 元"); // 合计
	}
	/**
	 * Read by updateButtonState; while it is true the submit button is disabled.
	 */
	boolean submitting = false;
	final void submitWithdrawal() {
		// 申请赎回
		showProgress(false);
		// Dereferences selectedItem, so it may only run after computeNotice has found the record.
		busiService.applyWithdrawal(new SubmitCallback(this),
				fundInfo.fundCode, 
				this.selectedItem.availableAmount, "1", this.policyNo, pswInput.getTextValue());
	}
	private ClickListener clickListener = new PswClickListener(this);
	/**
	 * 初始化布局组件
	 */
	private void initViews() {
		iconView = (ImageView) findViewById(R.id.iconFund);
		arrowView = (ImageView) findViewById(R.id.downArrow);
		detailLayout = findViewById(R.id.layoutFee);
		fundNameView = (TextView) findViewById(R.id.item_title);
		amountView = (TextView) findViewById(R.id.retrieveAmount);
		dateView = (TextView) findViewById(R.id.hintAmount);
		feeLabelView = (TextView) findViewById(R.id.titleFee);
		feeTextView = (TextView) findViewById(R.id.notice);
		noticeView = (TextView) findViewById(R.id.textFee);
		deductionView = (TextView) findViewById(R.id.amountFee);
		totalView = (TextView) findViewById(R.id.amountTotal);
		forgetView = (TextView) findViewById(R.id.forgetPassword);
		pswInput = (ExtendEditText) findViewById(R.id.inputPassword);
		submitButton = (Button) findViewById(R.id.action_submit);
		rootLayout = (IMEResizeRelativeLayout) findViewById(R.id.pswLayoutRoot);
		
		scrollView = (ScrollView) findViewById(R.id.pswScroll);
		
		forgetView.setOnClickListener(clickListener); // 忘记密码
		submitButton.setOnClickListener(clickListener); // 确定支付
		arrowView.setOnClickListener(clickListener); // 详情箭头
		
		// Password field setup: at most 12 characters, a plain text input class masked by the
		// password transformation, and PasswordWatcher on the inner EditText.
		pswInput.setLeftDrawablePadding(10, 10);
		pswInput.setRightDrawablePadding(10, 10);
		pswInput.setInputLocked(true);
		pswInput.setMaxLength(12);
		pswInput.setTextHint(R.string.hint_trade_psw);
		pswInput.setInputType(InputType.TYPE_CLASS_TEXT);
		pswInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		pswInput.applyKeyFilter();
		pswInput.editText.addTextChangedListener(new PasswordWatcher(this));
		rootLayout.setOnResizeListener(new KeyboardResizeListener(this));
	}
	/**
	 * Password input's on-screen Y minus the action bar and status bar heights, measured on the
	 * first focus gain.
	 */
	int scrollOffset;
	final void scrollToInput() {
		// Posting defers the scroll until the scroll view's pending layout is done.
		scrollView.post(new PswScrollRunnable(this));
	}
	final void updateButtonState() {
		if (!submitting) {
			submitButton.setEnabled(true);
		} else {
			submitButton.setEnabled(false);
		} 
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_hk_withdrawal_psw);
		setTitleText();
		busiService = new TradeService(context);

		// On recreation the three values come back from the saved state.
		if (savedInstanceState != null) {
			fundInfo = (AccountFundInfo) savedInstanceState
					.getSerializable(EXTRA_ACCOUNT_FUND_INFO);
			hkResult = savedInstanceState.getString(EXTRA_HK_LIST_RESULT);
			policyNo = savedInstanceState.getString(EXTRA_POLICY_NO);
		} else {
			// On a fresh launch parseIntent reads and checks the extras; a failure stops onCreate
			// before any view is bound.
			if (!parseIntent()) {
				AccountSecurity.handleMissingData(this);
				return;
			}
		}
		initViews();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		fundInfo = (AccountFundInfo) savedInstanceState
				.getSerializable(EXTRA_ACCOUNT_FUND_INFO);
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(EXTRA_ACCOUNT_FUND_INFO, fundInfo);
		outState.putString(EXTRA_HK_LIST_RESULT, hkResult);
		outState.putString(EXTRA_POLICY_NO, policyNo);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	private boolean layoutMeasured = false;
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The offset is measured only on the first focus gain, after layout has placed the
		// password input.
		if (hasFocus && !layoutMeasured) {
			layoutMeasured = true;
			final int[] location = new int[2];
			// 先获取密码输入框位置
			pswInput.getLocationOnScreen(location);
			// 然后模拟布局调整后应该的Y坐标值
			scrollOffset = (location[1]
					- getResources().getDimensionPixelSize(
							R.dimen.yyActionBarHeight) - AppUtils
					.getStatusBarHeight(context));
		}
		// Runs on every focus change, gained or lost, so bindData and showDetail repeat each time.
		computeNotice(); // 展示基金信息
	}
}
