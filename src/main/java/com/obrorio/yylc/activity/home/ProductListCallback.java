/*
 * Handles the recommended-product answer: a result is cached, kept on the activity, shown, and the
 * no-data view is hidden.
 */
package com.obrorio.yylc.activity.home;

import android.view.View;

import com.obrorio.yylc.busi.helper.DataCache;
import com.obrorio.yylc.busi.jsondata.product.RecommendProductInfo;
import com.obrorio.yylc.busi.callback.DataCallback;

/** The recommended product of the home tab: cached and shown as a new product. */
public class ProductListCallback implements DataCallback<RecommendProductInfo> {
	private final HomeActivity activity;

	public ProductListCallback(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(RecommendProductInfo info, String errorDesc) {
		if (activity.isFinishing()) return;
		if (info != null) {
			DataCache.put(activity.getApplicationContext(), "data_key_recommend_product_info", info);
			activity.recommendProduct = info;
			activity.showRecommendProduct(info, true);
			activity.noDataView.setVisibility(View.GONE);
		} else if (activity.recommendProduct == null) {
			activity.noDataView.setVisibility(View.VISIBLE);
		}
	}
}
