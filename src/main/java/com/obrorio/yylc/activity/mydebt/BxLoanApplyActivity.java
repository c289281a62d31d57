/*
 * Loan application form for the cash-out service. onCreate builds the views, starts the show-info
 * request through LoanHistoryRequest and registers with EventBus. bindShowInfo fills the title,
 * limits, term options, rates and agreements from applyShowInfo. The package-private final methods
 * and fields are used by the listener and callback classes, each of which is built with this
 * activity. applyShowInfo survives recreation as JSON in the saved state. onDestroy unregisters
 * from EventBus and cancels the show-info, interest and apply requests.
 */
package com.obrorio.yylc.activity.mydebt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.helper.DataCacheUtil;
import com.obrorio.yylc.busi.jsondata.AgreementInfo;
import com.obrorio.yylc.busi.jsondata.mydebt.BxApplyShowInfo;
import com.obrorio.yylc.busi.loan.LoanHistoryRequest;
import com.obrorio.yylc.busi.navigation.BuyNavigator;
import com.obrorio.yylc.common.AgreementStateListener;
import com.obrorio.yylc.common.AgreementView;
import com.obrorio.yylc.common.BaseActivity;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ClickListener;
import com.obrorio.yylc.view.YYInputView;
import de.greenrobot.event.EventBus;
import com.zennevo.appkit.format.MoneyFormatter;
import com.zennevo.appkit.jsondata.CommonEventInfo;
import com.zennevo.appkit.views.select.SelectItemChangedListener;
import com.zennevo.appkit.views.select.YYListSelectItemView;

import org.apache.commons.lang3.math.NumberUtils;
import org.apache.commons.lang3.StringUtils;

public class BxLoanApplyActivity extends BaseActivity {

	private TextView subtitleView;
	private YYInputView amountInput;
	private TextView maxCashTipView;
	YYListSelectItemView expiresSelector;
	TextView interestRateView;
	private TextView backTypeView;
	private TextView feeRateView;
	private TextView maxAmountView;
	private AgreementView agreementView;
	Button submitButton;
	
	BxApplyShowInfo applyShowInfo;
	/**
	 * Owns the three requests this screen issues; onDestroy cancels each of them.
	 */
	private LoanHistoryRequest loanService = new LoanHistoryRequest();
	
	/**
	 * Plain explicit intent with no extras; the form loads its own data.
	 */
	public static Intent newIntent(Context context){
		Intent intent = new Intent();
		intent.setClass(context, BxLoanApplyActivity.class);
		return intent;
	}
	
	/**
	 * Acts only when saved state exists; on a fresh start applyShowInfo is left as it was. The key
	 * has to match the one written in onSaveInstanceState.
	 */
	private void restoreShowInfo(Bundle savedInstanceState){
		if (savedInstanceState!=null){
			String showInfoStr = savedInstanceState.getString("bx_apply_show_info_str");
            applyShowInfo = new Gson().fromJson(showInfoStr, BxApplyShowInfo.class);
        }
	}
	
	@SuppressLint("ClickableViewAccessibility")
	private void initViews(){
		subtitleView = (TextView)this.findViewById(R.id.sub_title);
		amountInput = (YYInputView)this.findViewById(R.id.apply_amt);
		amountInput.setDecimalInputType();
		amountInput.addTextWatcher(amountWatcher);
		maxCashTipView = (TextView)this.findViewById(R.id.max_cash_tip);
		expiresSelector = (YYListSelectItemView)this.findViewById(R.id.apply_deadline);
		expiresSelector.setOnListSelectItemChangedListener(expiresChangeListener);
		interestRateView = (TextView)this.findViewById(R.id.debt_apply_interest_rate);
		backTypeView = (TextView)this.findViewById(R.id.repay_type_view);
		feeRateView = (TextView)this.findViewById(R.id.fee_rate_view);
		maxAmountView = (TextView)this.findViewById(R.id.max_amount_view);
		agreementView = (AgreementView)this.findViewById(R.id.agreement_tip_view);
		agreementView.setOnStateChangeListener(agreementStateListener);
		submitButton = (Button)this.findViewById(R.id.debt_apply_next_btn);
		submitButton.setOnClickListener(submitClickListener);
	}
	
	/**
	 * Each listener below is created at construction with a reference to this activity, so they
	 * exist before initViews attaches them in onCreate.
	 */
	private SelectItemChangedListener expiresChangeListener = new ExpiresChangedListener(this);
	
	private TextWatcher amountWatcher = new AmountTextWatcher(this);
	
	private AgreementStateListener agreementStateListener = new AgreementCheckListener(this);
	
	private ClickListener submitClickListener = new SubmitClickListener(this);
	
	View.OnClickListener nextClickListener = new CostClickListener(this);
	
	/**
	 * The answer goes to ShowInfoCallback, which holds this activity.
	 */
	final void loadShowInfo(){
		setLoadState(0, -1);
		loanService.queryShowInfo(this, new ShowInfoCallback(this));
	}
	
	/**
	 * Sends the selector's selected key, not its display value, to ask for the rate of the chosen
	 * term.
	 */
	final void queryInterest(){
		loanService.queryInterest(this, expiresSelector.getSelectedKey(), 
				new InterestCallback(this));
	}
	
	/**
	 * Sends the amount text unchanged, with the chosen term key and a fixed purpose string.
	 * showLoading(false) runs before the request is issued.
	 */
	final void submitLoan(){
		showLoading(false);
		loanService.applyLoan(this, amountInput.getTextValue(), 
				expiresSelector.getSelectedKey(), "资金周转", new ApplyLoanCallback(this));
	}
	
	private void setupHelp(){
		setRightText("帮助");
		setRightClickListener(new LoanApplyHelpClickListener(this));
	}
	
	/**
	 * Requires applyShowInfo, its loanExpires with selectEd, and agreementList to be non-null,
	 * since each is dereferenced. Agreement order numbers follow list position: three key/value
	 * pairs become items 0, 1 and 2, with the key as the name and the value as the URL.
	 */
	final void bindShowInfo(){
		setTitleText(applyShowInfo.cashTitle);
		setupHelp();
		// The else branch hides the subtitle, so binding again clears a subtitle shown earlier.
		if (!AppUtils.isEmpty(applyShowInfo.cashSubTitle)){
			subtitleView.setVisibility(View.VISIBLE);
			subtitleView.setText(applyShowInfo.cashSubTitle);
		}else{
			subtitleView.setVisibility(View.GONE);
		}
		maxAmountView.setText(MoneyFormatter.format(applyShowInfo.maxCashYuan));
		amountInput.setHintText(applyShowInfo.minCashTip);
		maxCashTipView.setText(applyShowInfo.maxCashTip);
		// The term options are replaced with the server list. A preselected value is applied only
		// when it is not blank; otherwise the selector keeps whatever setOptions left.
		expiresSelector.setActivity(this).setOptions("", applyShowInfo.loanExpires.selectItems);
		if (!StringUtils.isBlank(applyShowInfo.loanExpires.selectEd.value)){
			expiresSelector.setValue(applyShowInfo.loanExpires.selectEd.value);
		}
		interestRateView.setText(applyShowInfo.interestRate);
		backTypeView.setText(applyShowInfo.backType);
		feeRateView.setText(applyShowInfo.feeRate);
		AgreementInfo agreements = new AgreementInfo();
		for (int i=0; i<applyShowInfo.agreementList.size(); i++){
			AgreementInfo.AgreementItemInfo agreement = new AgreementInfo.AgreementItemInfo();
			agreement.name = applyShowInfo.agreementList.get(i).key;
			agreement.url = applyShowInfo.agreementList.get(i).value;
			agreement.orderNum = i;
			agreements.infos.add(agreement);
		}
		agreementView.setItems(agreements.infos);
	}
	
	/**
	 * Worked example with limits 100 to 5000: typing 50 keeps the button disabled even when the
	 * agreements are checked, while typing 300 enables it once a term is also selected. Unit
	 * multiples are not checked here.
	 */
	final void updateSubmitState(){
		if (isAmountInRange() 
				&& agreementView.getCheckState()
				&& !StringUtils.isBlank(amountInput.getTextValue())
				&& !StringUtils.isBlank(expiresSelector.getSelectedValue())){
			submitButton.setEnabled(true);
		}else{
			submitButton.setEnabled(false);
		}
	}
	
	/**
	 * Both bounds are inclusive. With min 100 and max 5000, the values 100 and 5000 pass and 99.99
	 * fails. Blank or unparsable text counts as 0.0, so it passes only when minCashYuan is 0 or
	 * less.
	 */
	private boolean isAmountInRange(){
		double amt = NumberUtils.toDouble(amountInput.getTextValue(), 0.0);
		if (amt <= applyShowInfo.maxCashYuan
				&& amt >= applyShowInfo.minCashYuan){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Uses the floating-point remainder. With unitAmount 100, an amount of 300 leaves 0 and
	 * passes, while 350 leaves 50, so the message is shown and false is returned.
	 */
	final boolean checkUnitAmount(){
		double amt = NumberUtils.toDouble(amountInput.getTextValue());
		if (amt % applyShowInfo.unitAmount != 0.0){
			StringBuilder sb = new StringBuilder();
			sb.append("借款金额需为")
			  .append(applyShowInfo.unitAmount)
			  .append("的整数倍");
			showMessage(sb.toString(), true);
			return false;
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentLayout(2130903116);
		
		// The views must exist before the show-info flow, because bindShowInfo and
		// updateSubmitState write to them.
		initViews();
		
		loadShowInfo();
		
		// Saved show info is restored here as well, so applyShowInfo is set even before the new
		// request answers.
		restoreShowInfo(savedInstanceState);
		
		// The flag is cleared before the broadcast is sent, so each time the flag is set only one
		// refresh broadcast follows.
		if (DataCacheUtil.isRefreshNeeded(getApplicationContext())) {
            DataCacheUtil.setRefreshNeeded(getApplicationContext(), false);
            sendBroadcast(new Intent("action_refresh_view_cyzc_fragment"));
        }
		
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		// Cancels each of the three request types this screen may have in flight.
		if (loanService!=null){
			loanService.cancelShowInfoRequest();
			loanService.cancelInterestRequest();
			loanService.cancelApplyRequest();
		}
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	/**
	 * On the result-confirm event this form goes back to home instead of reloading. Other actions
	 * are ignored.
	 */
	public void onEventMainThread(CommonEventInfo event) {
		if (StringUtils.equals(event.action, 
				"event_module_result_confirm")){
			BuyNavigator.backToHome(this);
		}
    }

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		restoreShowInfo(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// If applyShowInfo is still null, Gson writes the text null, and restoreShowInfo turns
		// that back into a null object.
		outState.putString("bx_apply_show_info_str", 
				new Gson().toJson(applyShowInfo));
		super.onSaveInstanceState(outState);
	}
	
}
