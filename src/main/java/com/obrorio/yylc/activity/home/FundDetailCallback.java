package com.obrorio.yylc.activity.home;

import com.obrorio.yylc.activity.trade.FundWithdrawalActivity;
import android.content.Intent;

import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CallBack;

/** The fund detail check before a withdrawal: when the fund is held, the withdrawal screen opens. */
public class FundDetailCallback extends CallBack {
	private final MineActivity activity;
	/**
	 * The fund number given by the caller, passed on unchanged.
	 */
	private final int fundNo;

	public FundDetailCallback(MineActivity activity, int fundNo) {
		super(activity);
		this.activity = activity;
		this.fundNo = fundNo;
	}

	@Override
	public void SUCCESS(String responseBody) {
		// The response body is not read, so any success opens the screen.
		Intent intent = new Intent().setClass(activity, FundWithdrawalActivity.class);
		intent.putExtra("select_fund", fundNo);
		activity.startActivity(intent);
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
		// Server errors go the same way as failures, so both show the same message.
		FAILURE(errorDesc);
	}

	@Override
	public void FAILURE(String reason) {
		AppUtils.showMessage(activity, 3, reason);
	}
}
