/*
 * Handles the first-deposit submit answer for NewUserDepositConfirmActivity through the three
 * CallBack outcomes.
 */
package com.obrorio.yylc.activity.register;

import android.app.Activity;
import android.content.Intent;
import com.obrorio.yylc.base.BaseApplication;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CallBack;

/**
 * First deposit accepted: the user lands on the mine tab of home.
 */
public class DepositConfirmHandler extends CallBack {
	private final NewUserDepositConfirmActivity host;

	public DepositConfirmHandler(NewUserDepositConfirmActivity host) {
		super((Activity) host);
		this.host = host;
	}

	@Override
	public void SUCCESS(String responseBody) {
		// Loading is hidden first in every outcome.
		host.hideLoading();
		AppUtils.showToast(host, 2, "定投成功");
		Intent intent = new Intent(host, BaseApplication.instance.homeTabActivityClass);
		// Same home intent as finishLogin: tab 2 with FLAG_ACTIVITY_CLEAR_TOP, so an existing home
		// instance is brought forward.
		intent.putExtra("current_tab", 2);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		host.startActivity(intent);
		// The confirm screen closes as well, so going back does not show it again.
		host.finish();
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
		host.hideLoading();
		// ERROR and FAILURE keep the confirm screen open and only show a toast.
		AppUtils.showToast(host, 1, errorDesc);
	}

	@Override
	public void FAILURE(String reason) {
		host.hideLoading();
		AppUtils.showToast(host, 1, reason);
	}
}
