package com.obrorio.yylc.busi.service;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.address.AddressRequestResult;

/** Answer of RequestHolder.requestProvinces: the province, city and area tree. */
public interface ProvinceCallback extends DataCallback<AddressRequestResult> {
}
