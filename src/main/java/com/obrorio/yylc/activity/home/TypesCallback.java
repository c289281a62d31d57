/*
 * Ends a product-types load: hides the loading view, caches any types that came under
 * "data_key_product_show_type_info", then rebuilds the tabs and selects the default type. On
 * failure the tabs are still rebuilt, from whatever the cache already held.
 */
package com.obrorio.yylc.activity.home;

import android.view.View;

import com.obrorio.yylc.busi.helper.DataCache;
import com.obrorio.yylc.busi.jsondata.product.ProductListTypesInfo;
import com.obrorio.yylc.busi.callback.DataCallback;

/** The product types: cached, then the tabs are built again from the cache. */
public class TypesCallback implements DataCallback<ProductListTypesInfo> {
	private final ProductListActivity activity;

	public TypesCallback(ProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(ProductListTypesInfo info, String errorDesc) {
		if (activity.isFinishing()) return;
		// Hidden on both success and failure.
		activity.showLoading(View.GONE, -1);
		if (info != null) {
			DataCache.put(activity.getApplicationContext(), "data_key_product_show_type_info", info);
		}
		// Runs after the cache write so that it sees new types when they arrived.
		activity.buildTabs();
		activity.selectDefaultType();
	}
}
