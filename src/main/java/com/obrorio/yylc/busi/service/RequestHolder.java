/*
 * Sends the address requests through RequestManager.send, passing the callback and name, value
 * pairs. All of them are cancelled together through the inherited cancelAll.
 */
package com.obrorio.yylc.busi.service;

import android.content.Context;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;
import com.obrorio.yylc.busi.jsondata.address.AddressListInfo;
import com.obrorio.yylc.busi.request.RequestManager;

/** Requests of the address edit screen: the region tree, saving and deleting an address. */
public class RequestHolder extends RequestManager {

	public RequestHolder() {
		// Built with null; each request hands its own Context to send.
		super(null);
	}

	public void requestProvinces(Context context, ProvinceCallback callback) {
		// ProvinceCallback is a DataCallback of AddressRequestResult, so it fits where send
		// expects that answer type.
		send(context, "address/queryProvince.do", com.obrorio.yylc.busi.jsondata.address.AddressRequestResult.class, callback);
	}

	/** An empty addressId adds a new address; the answer's id is the saved address's. */
	public void requestSaveAddress(Context context, DataCallback<AddressListInfo.AddressInfoItem> callback, String addressId,
			String name, String cell, String provinceCode, String provinceName, String cityCode, String cityName,
			String areaCode, String areaName, String address, boolean defaultFlag) {
		// A null addressId is sent as empty, the same as adding a new address; defaultFlag goes as
		// the text true or false.
		send(context, "address/saveAddress.do", AddressListInfo.AddressInfoItem.class, callback, "addressId", addressId == null ? "" : addressId,
				"name", name, "cell", cell, "provinceCode", provinceCode, "provinceName", provinceName, "cityCode", cityCode,
				"cityName", cityName, "areaCode", areaCode, "areaName", areaName, "address", address,
				"defaultFlag", String.valueOf(defaultFlag));
	}

	public void requestDeleteAddress(Context context, DataCallback<YYLCBaseResult> callback, String addressId) {
		send(context, "address/deleteAddress.do", YYLCBaseResult.class, callback, "addressId", addressId);
	}

	/**
	 * cancelRequests, clearCallbacks and release all do the same thing: cancelAll.
	 */
	public void cancelRequests() {
		cancelAll();
	}

	public void clearCallbacks() {
		cancelAll();
	}

	public void release() {
		cancelAll();
	}
}
