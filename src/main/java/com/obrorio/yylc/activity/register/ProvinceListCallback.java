/*
 * Loads the province and city list for two screens: register step 2 uses the CallBack SUCCESS,
 * ERROR and FAILURE path with the raw body, the bind-card screen uses onFinish with a parsed list.
 * Each constructor sets only its own fields: host for the first, cardHost and show for the second.
 * saveRegions flattens the JSON into numbered SharedPreferences keys and refills the given name
 * and code lists.
 */
package com.obrorio.yylc.activity.register;

import android.app.Activity;
import android.content.SharedPreferences;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CallBack;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Provinces with their cities ("provs": [{na, co, cities: [{na, co}]}]); the answer is kept as the
 * region JSON and in "bank_info". The new bind-card screen has its own answer type.
 */
public class ProvinceListCallback extends CallBack implements com.obrorio.yylc.busi.callback.DataCallback<com.obrorio.yylc.busi.jsondata.register.ProvinceCityListInfo> {
	private RegisterInfoStep2Activity host;
	private BindBankCardActivity cardHost;
	/**
	 * Whether a successful answer also opens picker 2 on the bind-card screen.
	 */
	private boolean show;

	public ProvinceListCallback(RegisterInfoStep2Activity host) {
		super((Activity) host);
		this.host = host;
	}

	public ProvinceListCallback(BindBankCardActivity host, boolean show) {
		super((Activity) host);
		this.cardHost = host;
		this.show = show;
	}

	@Override
	public void onFinish(com.obrorio.yylc.busi.jsondata.register.ProvinceCityListInfo data, String errorDesc) {
		// The dialog is dismissed before the result is checked, so it closes on error too.
		cardHost.dialogHelper.dismiss();
		if (data != null && AppUtils.isEmpty(errorDesc)) {
			// The list is stored whether or not the picker is opened.
			cardHost.provinceCityList = data;
			if (show) {
				cardHost.showPicker(2);
			}
		} else {
			AppUtils.showToast(cardHost, 1, errorDesc);
		}
	}

	private static String twoDigits(int i) {
		// Pads 0 to 9 with a leading zero: 5 gives 05, 12 gives 12; 100 or more keeps all its
		// digits.
		return i < 10 ? "0" + i : String.valueOf(i);
	}

	/** Writes the provinces and cities of an answer into "bank_info" (also read by the welcome service) and the two lists. */
	public static void saveRegions(String responseBody, SharedPreferences.Editor editor, java.util.List<String> names,
			java.util.List<String> codes) throws org.json.JSONException {
		// A missing key throws JSONException; if that happens inside the loop, the lists are left
		// partly refilled and the editor uncommitted.
		JSONArray provs = new JSONObject(responseBody).getJSONArray("provs");
		// Clearing first makes both lists hold this answer only, with index p matching in both
		// lists and in the keys.
		names.clear();
		codes.clear();
		editor.putInt("province_num", provs.length());
		for (int p = 0; p < provs.length(); p++) {
			JSONObject prov = provs.getJSONObject(p);
			names.add(prov.getString("na"));
			codes.add(prov.getString("co"));
			// Province keys use the bare index: the fourth province is province_name3.
			editor.putString("province_name" + p, prov.getString("na"));
			editor.putString("province_code" + p, prov.getString("co"));
			JSONArray cities = prov.getJSONArray("cities");
			editor.putInt("city_num" + p, cities.length());
			for (int c = 0; c < cities.length(); c++) {
				// City keys join both padded indexes: province 3, city 12 writes city_name0312 and
				// city_code0312.
				editor.putString("city_name" + twoDigits(p) + twoDigits(c), cities.getJSONObject(c).getString("na"));
				editor.putString("city_code" + twoDigits(p) + twoDigits(c), cities.getJSONObject(c).getString("co"));
			}
		}
		// These four flags are set to 1 after every complete save.
		editor.putInt("local_province_name", 1);
		editor.putInt("local_province_code", 1);
		editor.putInt("local_city_name", 1);
		editor.putInt("local_city_code", 1);
		// commit writes synchronously and runs only once every key has been put.
		editor.commit();
	}

	@Override
	public void SUCCESS(String responseBody) {
		host.hideLoading();
		// regionJson keeps the raw body, set before parsing, so it stays even if saveRegions
		// fails.
		host.regionJson = responseBody;
		try {
			saveRegions(responseBody, RegisterInfoStep2Activity.bankInfoEditor, host.provinceNames, host.provinceCodes);
		} catch (Exception e) {
			// A parse failure is only logged; the screen goes on with whatever the lists hold.
			AppUtils.log("e", "ProvinceListCallback," + e);
		}
		// provinceCityThread is cleared on success, error and failure alike.
		host.provinceCityThread = null;
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
		host.hideLoading();
		host.provinceCityThread = null;
		AppUtils.showToast(host, 1, errorDesc);
	}

	@Override
	public void FAILURE(String reason) {
		host.hideLoading();
		host.provinceCityThread = null;
		AppUtils.showToast(host, 1, reason);
	}
}
