/*
 * Parses a loan application answer from JSON and opens BxWebResultActivity with its pageCode, the
 * loan code and the title.
 */
package com.obrorio.yylc.busi.loan;

import android.content.Context;

import com.google.gson.Gson;
import com.obrorio.yylc.activity.mydebt.BxWebResultActivity;
import com.obrorio.yylc.busi.jsondata.mydebt.BxApplyInfo;

/** Opens the result page of a loan application: the page named by the answer's pageCode. */
public class ApplyLoanNavigator {

	public static void openResultPage(Context context, String applyInfoJson, String loanCode, String title) {
		// applyInfoJson must be a non-empty JSON object. Gson gives null for empty text and throws
		// on malformed text, and neither case is caught here.
		BxApplyInfo applyInfo = new Gson().fromJson(applyInfoJson, BxApplyInfo.class);
		context.startActivity(BxWebResultActivity.newIntent(context, applyInfo.pageCode, loanCode, title));
	}
}
