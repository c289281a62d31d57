package com.obrorio.yylc.activity.home;

import com.obrorio.yylc.busi.helper.DataCache;
import com.obrorio.yylc.busi.jsondata.product.DefaultProductType;
import com.obrorio.yylc.busi.callback.DataCallback;

/** The product type the list opens on: cached and selected. */
public class LoadTypesCallback implements DataCallback<DefaultProductType> {
	private final ProductListActivity activity;

	public LoadTypesCallback(ProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(DefaultProductType info, String errorDesc) {
		if (activity.isFinishing() || info == null) return;
		DataCache.put(activity.getApplicationContext(), "data_key_default_product_type_info", info);
		// The cache is written first and the selection runs after it.
		activity.selectDefaultType();
	}
}
