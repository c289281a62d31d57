/*
 * Serves two screens through two constructors. The legacy step-2 screen uses the CallBack
 * SUCCESS/ERROR/FAILURE path with a raw JSON body. The bind-card screen uses the typed onFinish
 * path. Each path uses only the host its own constructor set, so a callback must be passed to the
 * request of the matching screen. Both paths clear their screen's pending state (the dialog or
 * bankThread) on every outcome.
 */
package com.obrorio.yylc.activity.register;

import android.app.Activity;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CallBack;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Banks for the legacy card step ("banks": [{na, co}]), kept in "bank_info" for later visits. The
 * new bind-card screen has its own answer type and passes whether to open the picker.
 */
public class BankListCallback extends CallBack implements com.obrorio.yylc.busi.callback.DataCallback<com.obrorio.yylc.busi.jsondata.register.BindBankListInfo> {
	private RegisterInfoStep2Activity host;
	private BindBankCardActivity cardHost;
	/**
	 * When false, the fetch runs silently: the list is still stored, but neither the picker nor an
	 * error toast appears.
	 */
	private boolean show;

	public BankListCallback(RegisterInfoStep2Activity host) {
		super((Activity) host);
		this.host = host;
	}

	public BankListCallback(BindBankCardActivity host, boolean show) {
		super((Activity) host);
		this.cardHost = host;
		this.show = show;
	}

	@Override
	public void onFinish(com.obrorio.yylc.busi.jsondata.register.BindBankListInfo data, String errorDesc) {
		// cardHost is set only by the bind-card constructor; the dialog is dismissed first,
		// whatever the outcome.
		cardHost.dialogHelper.dismiss();
		if (data != null && AppUtils.isEmpty(errorDesc)) {
			cardHost.bankListInfo = data;
			// The list is kept both on the host and through BankListStore.
			com.obrorio.yylc.busi.bank.BankListStore.save(cardHost.getApplicationContext(), data);
			if (show) {
				cardHost.showPicker(1);
			}
		} else if (show) {
			AppUtils.showToast(cardHost, 1, errorDesc);
		}
	}

	/** Writes the banks of an answer into "bank_info" (also read by the welcome service) and the two lists. */
	public static void saveBanks(String responseBody, android.content.SharedPreferences.Editor editor, java.util.List<String> names,
			java.util.List<String> codes) throws org.json.JSONException {
		// JSONException is thrown for a missing banks array or a missing na or co. A failure
		// inside the loop leaves names and codes partly filled and reaches no commit.
		JSONArray banks = new JSONObject(responseBody).getJSONArray("banks");
		names.clear();
		codes.clear();
		// Entries are keyed by index; for example, two banks write bank_num 2 plus bank_name0,
		// bank_code0, bank_name1 and bank_code1.
		editor.putInt("bank_num", banks.length());
		for (int i = 0; i < banks.length(); i++) {
			JSONObject bank = banks.getJSONObject(i);
			names.add(bank.getString("na"));
			codes.add(bank.getString("co"));
			editor.putString("bank_name" + i, bank.getString("na"));
			editor.putString("bank_code" + i, bank.getString("co"));
		}
		// Both flags are set to 1 once a list has been written.
		editor.putInt("local_bank_name", 1);
		editor.putInt("local_bank_code", 1);
		// commit writes synchronously and is the only point where the batch is saved.
		editor.commit();
	}

	@Override
	public void SUCCESS(String responseBody) {
		host.hideLoading();
		try {
			// Parse errors are only logged; the host's lists keep whatever was filled before the
			// error.
			saveBanks(responseBody, RegisterInfoStep2Activity.bankInfoEditor, host.bankNames, host.bankCodes);
		} catch (Exception e) {
			AppUtils.log("e", "BankListCallback," + e);
		}
		host.bankThread = null;
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
		host.hideLoading();
		host.bankThread = null;
		AppUtils.showToast(host, 1, errorDesc);
	}

	@Override
	public void FAILURE(String reason) {
		host.hideLoading();
		host.bankThread = null;
		AppUtils.showToast(host, 1, reason);
	}
}
