/*
 * Sends the address screen's two requests through RequestManager.send. The region request caches
 * the tree in prefs before the caller hears of the answer. The save request sends a fund's email
 * and postal address fields.
 */
package com.obrorio.yylc.busi.address;

import android.content.Context;

import com.google.gson.JsonArray;
import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;
import com.obrorio.yylc.busi.request.RequestManager;

/**
 * Requests of the HK address screen: the regions (kept in prefs yylc_datas as "province_location",
 * the JSON array of provinces {na, co, cities: [{na, co, areas}]}, with the time in "province_date")
 * and saving the email or postal address of a fund.
 */
public class AddressRequester extends RequestManager {

	/** The regions answer as it came: provinces with their cities and the cities' areas. */
	public static class RegionsResult extends YYLCBaseResult {
		/**
		 * Kept as raw JSON so it can be written back as text unchanged.
		 */
		public JsonArray provs;
	}

	public AddressRequester(Context context) {
		super(context);
	}

	public void requestProvinces(final DataCallback<RegionsResult> callback) {
		send(context, "queryProvinceCityList.do", RegionsResult.class, new DataCallback<RegionsResult>() {
			@Override
			public void onFinish(RegionsResult data, String errorDesc) {
				// Only an answer that has regions is cached; after an error the old cache and its
				// time stay as they were.
				if (data != null && data.provs != null) {
					// The regions and their time are written together in one commit, on the
					// calling thread.
					context.getSharedPreferences("yylc_datas", Context.MODE_PRIVATE).edit()
							.putString("province_location", data.provs.toString())
							.putString("province_date", String.valueOf(System.currentTimeMillis())).commit();
				}
				// Runs for every answer, failed ones included, after any cache write.
				callback.onFinish(data, errorDesc);
			}
		});
	}

	public void saveAddress(DataCallback<YYLCBaseResult> callback, String fundCode, String email, String provinceCode, String cityCode,
			String areaCode, String address) {
		// The arguments after the callback are name and value pairs, each name followed by its
		// value.
		send(context, "hk/saveAddress.do", YYLCBaseResult.class, callback, "fundCode", fundCode, "email", email, "provinceCode",
				provinceCode, "cityCode", cityCode, "areaCode", areaCode, "address", address);
	}
}
