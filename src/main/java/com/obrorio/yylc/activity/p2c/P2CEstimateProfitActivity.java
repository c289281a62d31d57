/*
 * Estimates profit for a fund whose P2CDetailInfo arrives in the "p2c_detail" extra, or in the
 * "data" entry of saved state. onCreate closes the page through AccountSecurity.finishPage when
 * there is none; otherwise bindViews fills the fund text and calls setEstimateMode(true), which
 * queries the estimate for the default 10000. setEstimateMode switches the styling between the
 * default and the user-entered mode and sends queryEstimate with the matching amount, with results
 * going to EstimateProfitCallback. onWindowFocusChanged records the input's vertical offset once,
 * for the scroll helpers.
 */
package com.obrorio.yylc.activity.p2c;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.busi.jsondata.P2CDetailInfo;
import com.obrorio.yylc.busi.p2c.EstimateProfitManager;
import com.obrorio.yylc.common.BaseTitleActivity;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.BaseClickListener;
import com.obrorio.yylc.view.IMEResizeRelativeLayout;
import com.obrorio.yylc.view.YYInputView;

public class P2CEstimateProfitActivity extends BaseTitleActivity {

	private EstimateProfitManager profitCalculator;

	private TextView totalText;
	private TextView fundNameText;
	private TextView periodText;
	TextView feeText;
	RelativeLayout firstRowLayout;
	RelativeLayout secondRowLayout;
	RelativeLayout resultLayout;
	TextView incomeText;
	TextView returnText;
	TextView resultText;
	Button calcButton;
	TextView ratioText;
	YYInputView amountInput;

	/**
	 * Set once in onWindowFocusChanged. Example: screen y 600, dimension 96 and status bar 48 give
	 * 456.
	 */
	int inputTopOffset;

	ScrollView scrollView;
	private IMEResizeRelativeLayout rootLayout;
	private P2CDetailInfo detailInfo;

	/**
	 * Serves as both the input hint and the amount sent in default mode.
	 */
	private String defaultAmount = "10000";
	boolean showDefault = true;

	private boolean focusInitialized = false;

	int scrollTarget = 0;

	BaseClickListener clickListener = new EstimateClickListener(this);

	/**
	 * Posting delays the scroll until after the layout already queued on the ScrollView.
	 */
	void scrollToPosition(final int y) {
		scrollView.post(new ScrollRunnable(this, y));
	}

	/**
	 * true greys and un-bolds the result texts, disables calcButton and queries defaultAmount.
	 * false bolds them, enables calcButton and queries the current input text.
	 */
	void setEstimateMode(boolean showDefault) {
		this.showDefault = showDefault;
		if (showDefault) {
			feeText.setTextColor(getResources().getColor(2131558447));
			feeText.getPaint().setFakeBoldText(false);
			ratioText.setTextColor(getResources().getColor(2131558447));
			ratioText.getPaint().setFakeBoldText(false);
			calcButton.setEnabled(false);
			returnText.setTextColor(getResources().getColor(2131558447));
			returnText.getPaint().setFakeBoldText(false);
			incomeText.setTextColor(getResources().getColor(2131558447));
			incomeText.getPaint().setFakeBoldText(false);

			queryEstimate(defaultAmount);
		} else {
			feeText.getPaint().setFakeBoldText(true);
			ratioText.getPaint().setFakeBoldText(true);
			calcButton.setEnabled(true);
			returnText.setTextColor(getResources().getColor(2131558444));
			returnText.getPaint().setFakeBoldText(true);

			queryEstimate(amountInput.getTextValue());
		}
	}

	/**
	 * Drops the first character. Example: "abc" becomes "bc", while null, empty or one-character
	 * text becomes "".
	 */
	private String trimFirstChar(String s) {
		if (TextUtils.isEmpty(s)) {
			return "";
		}

		return (s.length() > 1) ? s.substring(1) : "";
	}

	private void bindViews() {
		fundNameText = (TextView) findViewById(R.id.fundNameText);
		totalText = (TextView) findViewById(R.id.totalText);
		periodText = (TextView) findViewById(R.id.periodText);
		amountInput = (YYInputView) findViewById(R.id.amountInput);
		ratioText = (TextView) findViewById(R.id.ratioText);
		calcButton = (Button) findViewById(R.id.calcButton);
		returnText = (TextView) findViewById(R.id.returnText);
		incomeText = (TextView) findViewById(R.id.incomeText);
		feeText = (TextView) findViewById(R.id.feeText);

		firstRowLayout = (RelativeLayout) findViewById(R.id.firstRowLayout);
		secondRowLayout = (RelativeLayout) findViewById(R.id.secondRowLayout);
		resultLayout = (RelativeLayout) findViewById(R.id.resultLayout);
		resultText = (TextView) findViewById(R.id.resultText);

		calcButton.setOnClickListener(clickListener);
		amountInput.setOnInputListener(new AmountInputListener(this));

		// fillData already sends the first estimate, before the touch and resize listeners are
		// attached.
		fillData();

		initListeners();
	}

	/**
	 * showLoading is shown before each request. detailInfo must be set, because its code is
	 * dereferenced here.
	 */
	private void queryEstimate(String amount) {
		showLoading(0);

		profitCalculator.queryEstimateProfit(this, detailInfo.code,
				amount, new EstimateProfitCallback(this));
	}

	private void initListeners() {
		amountInput.setOnTouchListener(new InputTouchListener(this, 1));

		scrollView = (ScrollView) findViewById(R.id.scrollView);
		rootLayout = (IMEResizeRelativeLayout) findViewById(R.id.rootLayout);
		rootLayout.setOnResizeListener(new KeyboardResizeListener(this));
	}

	private void fillData() {
		totalText.setText(detailInfo.total);
		fundNameText.setText(detailInfo.fundName);

		amountInput.setHintText(defaultAmount);

		periodText.setText(trimFirstChar(detailInfo.fundPeriodDesc));

		setEstimateMode(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(2130903241);
		setTitleText("预估收益");

		profitCalculator = new EstimateProfitManager();

		detailInfo = (P2CDetailInfo) getIntent().getSerializableExtra("p2c_detail");
		// Saved state takes precedence over the intent extra when the page is recreated.
		if (savedInstanceState != null) {
			detailInfo = (P2CDetailInfo) savedInstanceState.getSerializable("data");
		}

		if (detailInfo == null) {
			AccountSecurity.finishPage(this);
			return;
		}

		bindViews();
	}

	@Override
	protected void onDestroy() {
		// profitCalculator is created before the early return in onCreate, so it exists here even
		// when the page closed at once.
		profitCalculator.cancel();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("data", detailInfo);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Focus can change many times, so the flag limits the offset measurement to the first time
		// focus is gained.
		if (hasFocus && !focusInitialized) {
			focusInitialized = true;

			int[] location = new int[2];
			amountInput.getLocationOnScreen(location);
			inputTopOffset = location[1] - getResources().getDimensionPixelSize(2131231485)
					- AppUtils.getStatusBarHeight(this);
		}
	}
}
