/*
 * Sends each step of a loan application through the inherited send under its own path constant and
 * hands the typed answer to the caller unchanged. Each cancel method passes the same constant as
 * its send, so one step can be stopped while the others run.
 */
package com.obrorio.yylc.busi.loan;

import android.content.Context;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.mydebt.BxApplyInfo;
import com.obrorio.yylc.busi.jsondata.mydebt.BxApplyShowInfo;
import com.obrorio.yylc.busi.jsondata.mydebt.BxConfirmInfo;
import com.obrorio.yylc.busi.jsondata.mydebt.BxRateInfo;
import com.obrorio.yylc.busi.request.RequestManager;

/**
 * Requests of a loan application: the apply form's data, the interest of a term, the application
 * (answering what to confirm), its confirmation and the submit after the pay password.
 */
public class LoanHistoryRequest extends RequestManager {
	static final String SHOW_INFO = "loan/showInfo.do";
	static final String INTEREST = "loan/interest.do";
	static final String APPLY = "loan/apply.do";
	static final String CONFIRM = "loan/confirm.do";
	static final String SUBMIT = "loan/submit.do";

	public LoanHistoryRequest() {
		super(null);
	}

	/**
	 * Sent with no name/value pairs.
	 */
	public void queryShowInfo(Context context, DataCallback<BxApplyShowInfo> callback) {
		send(context, SHOW_INFO, BxApplyShowInfo.class, callback);
	}

	/**
	 * loanExpires is passed as given, with no check.
	 */
	public void queryInterest(Context context, String loanExpires, DataCallback<BxRateInfo> callback) {
		send(context, INTEREST, BxRateInfo.class, callback, "loanExpires", loanExpires);
	}

	/**
	 * applyLoan and confirmLoan send the same three values under the same names; only the path and
	 * the answer type differ.
	 */
	public void applyLoan(Context context, String amount, String loanExpires, String loanPurpose, DataCallback<BxConfirmInfo> callback) {
		send(context, APPLY, BxConfirmInfo.class, callback, "loanAmount", amount, "loanExpires", loanExpires, "loanPurpose", loanPurpose);
	}

	/**
	 * Answers with a BxApplyInfo, the same type ApplyLoanNavigator parses from JSON.
	 */
	public void confirmLoan(Context context, String amount, String loanExpires, String loanPurpose, DataCallback<BxApplyInfo> callback) {
		send(context, CONFIRM, BxApplyInfo.class, callback, "loanAmount", amount, "loanExpires", loanExpires, "loanPurpose", loanPurpose);
	}

	/**
	 * Only the loan code is sent here, with no amount or term.
	 */
	public void submitApply(Context context, String loanCode, DataCallback<BxApplyInfo> callback) {
		send(context, SUBMIT, BxApplyInfo.class, callback, "loanCode", loanCode);
	}

	public void cancelShowInfoRequest() {
		cancel(SHOW_INFO);
	}

	public void cancelInterestRequest() {
		cancel(INTEREST);
	}

	public void cancelApplyRequest() {
		cancel(APPLY);
	}

	public void cancelConfirmRequest() {
		cancel(CONFIRM);
	}

	public void cancelSubmitRequest() {
		cancel(SUBMIT);
	}
}
