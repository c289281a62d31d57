/*
 * One class serves two screens. The constructor used sets exactly one host field and leaves the
 * other null. The DataCallback path reads only bindHost and the CallBack path reads only host, so
 * each host has to be paired with its own path.
 */
package com.obrorio.yylc.activity.register;

import android.app.Activity;
import android.content.Intent;
import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.register.SubbankListInfo;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CallBack;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Branches of the chosen bank in the chosen city. Registration step 2 gets them as "subs": [{na, co}]; they open
 * the picker, or "没有可选的支行" is shown when there are none. The bind-card screen gets them parsed and picks
 * from them.
 */
public class SubBankListCallback extends CallBack implements DataCallback<SubbankListInfo> {
	/**
	 * Set only by the step-two constructor.
	 */
	private final RegisterInfoStep2Activity host;
	/**
	 * Set only by the bind-card constructor.
	 */
	private final BindBankCardActivity bindHost;

	public SubBankListCallback(RegisterInfoStep2Activity host) {
		super((Activity) host);
		this.host = host;
		this.bindHost = null;
	}

	public SubBankListCallback(BindBankCardActivity bindHost) {
		super(bindHost);
		this.host = null;
		this.bindHost = bindHost;
	}

	@Override
	public void onFinish(SubbankListInfo data, String errorDesc) {
		// The dialog is dismissed before the result is checked, so it closes on success and on
		// failure alike.
		bindHost.dialogHelper.dismiss();
		if (data != null && AppUtils.isEmpty(errorDesc)) {
			bindHost.subbankList = data;
			bindHost.showPicker(4);
		} else {
			AppUtils.showToast(bindHost, 1, errorDesc);
		}
	}

	@Override
	public void SUCCESS(String responseBody) {
		host.hideLoading();
		// The loading flag is cleared on every reply path: success, error and failure.
		host.subBankLoading = false;
		// Both lists are emptied before parsing, so a new reply replaces the previous one instead
		// of adding to it.
		host.subBankNames.clear();
		host.subBankCodes.clear();
		try {
			// A parse error stops the loop but keeps the entries read so far. A reply without
			// "subs" leaves both lists empty.
			JSONArray subs = new JSONObject(responseBody).getJSONArray("subs");
			for (int i = 0; i < subs.length(); i++) {
				host.subBankNames.add(subs.getJSONObject(i).getString("na"));
				host.subBankCodes.add(subs.getJSONObject(i).getString("co"));
			}
		} catch (Exception e) {
			AppUtils.log("e", "SubBankListCallback," + e);
		}
		// An empty list means the reply had no branches or could not be read. The label shows the
		// placeholder and no picker opens.
		if (host.subBankNames.isEmpty()) {
			host.subBankName = "没有可选的支行";
			host.subBankText.setText(host.subBankName);
			return;
		}
		Intent intent = new Intent(host, BankSelectActivity.class);
		// The type extra and the request code are both 4, so the picked branch comes back to the
		// host's activity result under code 4.
		intent.putExtra("type", 4);
		intent.putStringArrayListExtra("list", host.subBankNames);
		intent.putStringArrayListExtra("code_list", host.subBankCodes);
		host.startActivityForResult(intent, 4);
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
		host.hideLoading();
		host.subBankLoading = false;
		AppUtils.showToast(host, 1, errorDesc);
	}

	@Override
	public void FAILURE(String reason) {
		host.hideLoading();
		host.subBankLoading = false;
		AppUtils.showToast(host, 1, reason);
	}
}
