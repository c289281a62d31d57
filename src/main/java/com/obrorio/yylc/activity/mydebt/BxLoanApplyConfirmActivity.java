/*
 * Confirmation step of a cash-out loan. It reads the confirmation JSON from the intent or from
 * saved state, parses it into BxConfirmInfo and shows the loan amount, repayment, interest, actual
 * amount and service fee. submitLoan sends confirmLoan with the parsed amount, term and purpose.
 * handleApplyResult then looks at the package-visible applyInfo to decide between opening the
 * password dialog and opening the result page. A validated password leads to submitApply with the
 * loan code, and onDestroy cancels the confirm and submit requests.
 */
package com.obrorio.yylc.activity.mydebt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.busi.jsondata.mydebt.BxApplyInfo;
import com.obrorio.yylc.busi.jsondata.mydebt.BxConfirmInfo;
import com.obrorio.yylc.busi.loan.ApplyLoanNavigator;
import com.obrorio.yylc.busi.loan.LoanHistoryRequest;
import com.obrorio.yylc.common.BaseActivity;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ClickListener;
import com.obrorio.yylc.utility.MineCenterCommonView;
import com.obrorio.yylc.view.OnValidatePasswordListener;
import com.obrorio.yylc.view.PasswordDialog;

public class BxLoanApplyConfirmActivity extends BaseActivity implements OnValidatePasswordListener{

	private MineCenterCommonView loanAmountView;
	private MineCenterCommonView reimburseView;
	private TextView interestView;
	private MineCenterCommonView actualAmountView;
	private TextView serviceFeeView;
	Button confirmButton;

	BxApplyInfo applyInfo;
	private BxConfirmInfo confirmInfo;
	private String confirmInfoJson;
	private PasswordDialog passwordDialog;
	
	private LoanHistoryRequest loanService = new LoanHistoryRequest();
	
	/**
	 * The JSON string travels under confirmInfoResult, the same key that is used for saved state.
	 */
	public static Intent newIntent(Context context,String confirmInfo){
		Intent intent = new Intent();
		intent.putExtra("confirmInfoResult", confirmInfo);
		intent.setClass(context, BxLoanApplyConfirmActivity.class);
		return intent;
	}
	
	/**
	 * When saved state exists it replaces the intent value, even if its entry is missing and
	 * yields null.
	 */
	private boolean restoreConfirmInfo(Bundle savedInstanceState){
		confirmInfoJson = this.getIntent().getStringExtra("confirmInfoResult");
		if (savedInstanceState!=null){
			confirmInfoJson = savedInstanceState.getString("confirmInfoResult");
        }
		return true;
	}
	
	private void initViews(){
		loanAmountView = (MineCenterCommonView)this.findViewById(R.id.loan_amount_view);
		reimburseView = (MineCenterCommonView)this.findViewById(R.id.reimburse_view);
		interestView = (TextView)this.findViewById(R.id.confirm_page_interest_view);
		actualAmountView = (MineCenterCommonView)this.findViewById(R.id.actual_amount_view);
		serviceFeeView = (TextView)this.findViewById(R.id.service_fee_view);
		confirmButton = (Button)this.findViewById(R.id.submit_confirm_data_btn);
		confirmButton.setOnClickListener(confirmClickListener);
	}
	
	private void loadConfirmInfo(){
		// The help button is set before parsing, so it is present even when the data turns out to
		// be invalid.
		initHelp();
		// Gson yields null for a null or empty string, and that leads to the handleInvalidData
		// branch.
		confirmInfo = new Gson().fromJson(confirmInfoJson, BxConfirmInfo.class);
		if (confirmInfo!=null){
			setTitleText(confirmInfo.cashTitle);
			loanAmountView.setContentText(confirmInfo.loanYuan);
			reimburseView.setContentText(confirmInfo.reimburse);
			interestView.setText(confirmInfo.interest);
			actualAmountView.setContentText(confirmInfo.actualAmount);
			serviceFeeView.setText(confirmInfo.serviceFee);
		}else{
			AccountSecurity.handleInvalidData(this);
		}
	}
	
	private ClickListener confirmClickListener = new ConfirmClickListener(this);
	
	private void initHelp() {
		setRightText("帮助");
		setRightClickListener(new ConfirmHelpClickListener(this));
	}

	/**
	 * Needs confirmInfo to be parsed. It sends the server-supplied amount, term and purpose, not
	 * anything entered on this screen.
	 */
	final void submitLoan(){
		showLoading(false);
		loanService.confirmLoan(this, confirmInfo.loanAmount, 
				confirmInfo.loanExpires, confirmInfo.loanPurpose, new ConfirmLoanCallback(this));
	}
	
	/**
	 * Needs applyInfo with a loanCode. Within this class it runs only from onPasswordValidated.
	 */
	private void requestApply() {
		showLoading(false);
		loanService.submitApply(this, applyInfo.loanCode, new ApplyLoanSubmitCallback(this));
	}

	/**
	 * The password check comes first: when checkPasswd is set the dialog opens, and requestApply
	 * runs only after it reports success. Otherwise a non-empty pageCode opens the result page
	 * with applyInfo passed as JSON. With neither, nothing happens.
	 */
	final void handleApplyResult() {
		if (applyInfo.checkPasswd) {
			passwordDialog.open();
		} else if (!AppUtils.isEmpty(applyInfo.pageCode)) {
			ApplyLoanNavigator.openResultPage(this, new Gson().toJson(applyInfo), applyInfo.loanCode, "");
		}
	}

	@Override
	public void onPasswordValidated() {
		requestApply();
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(2130903115);
        
        initViews();

        if (!restoreConfirmInfo(savedInstanceState)) {
        	AccountSecurity.handleInvalidData(this);
        	return;
        }
        
        // This activity is the dialog's listener, so success comes back through
        // onPasswordValidated. The dialog is created before loadConfirmInfo and before any confirm
        // request can start.
        passwordDialog = new PasswordDialog(this);
        passwordDialog.setOnValidatePasswordListener(this);
        
        loadConfirmInfo();
    }

	@Override
	protected void onDestroy() {
		// Cancels both request types this screen can start.
		if (loanService != null){
			loanService.cancelConfirmRequest();
			loanService.cancelSubmitRequest();
		}
		super.onDestroy();
	}
	
	@Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
       	restoreConfirmInfo(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
    	// Saves the raw JSON rather than the parsed object; onCreate reads it back through
    	// restoreConfirmInfo and parses it again.
    	savedInstanceState.putString("confirmInfoResult", confirmInfoJson);
        super.onSaveInstanceState(savedInstanceState);
    }
    
}
