package com.obrorio.yylc.busi.address;

import android.content.Context;

import com.google.gson.Gson;
import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;
import com.obrorio.yylc.busi.jsondata.register.ProvinceCityListInfo;
import com.obrorio.yylc.busi.request.RequestManager;

/**
 * Requests of the HK address screen: the regions (kept in prefs yylc_datas as "province_location",
 * the JSON array of provinces {na, co, cities: [{na, co, areas}]}, with the time in "province_date")
 * and saving the email or postal address of a fund.
 */
public class AddressRequester extends RequestManager {

	public AddressRequester(Context context) {
		super(context);
	}

	public void requestProvinces(final DataCallback<ProvinceCityListInfo> callback) {
		send(context, "queryProvinceCityList.do", ProvinceCityListInfo.class, new DataCallback<ProvinceCityListInfo>() {
			@Override
			public void onFinish(ProvinceCityListInfo data, String errorDesc) {
				if (data != null) {
					context.getSharedPreferences("yylc_datas", Context.MODE_PRIVATE).edit()
							.putString("province_location", new Gson().toJson(data.provs))
							.putString("province_date", String.valueOf(System.currentTimeMillis())).commit();
				}
				callback.onFinish(data, errorDesc);
			}
		});
	}

	public void saveAddress(DataCallback<YYLCBaseResult> callback, String fundCode, String email, String provinceCode, String cityCode,
			String areaCode, String address) {
		send(context, "hk/saveAddress.do", YYLCBaseResult.class, callback, "fundCode", fundCode, "email", email, "provinceCode",
				provinceCode, "cityCode", cityCode, "areaCode", areaCode, "address", address);
	}
}
