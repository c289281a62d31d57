package com.obrorio.yylc.activity.home;

import android.text.TextUtils;

import com.obrorio.yylc.busi.jsondata.product.ProductWYDListInfo;
import com.obrorio.yylc.busi.callback.DataCallback;

/** An album page was loaded: its title, or the product name, becomes the screen's title. */
public class AlbumCallback implements DataCallback<ProductWYDListInfo> {
	private final ProductAlbumListActivity activity;

	public AlbumCallback(ProductAlbumListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(ProductWYDListInfo info, String errorDesc) {
		if (info != null && !TextUtils.isEmpty(info.title)) {
			activity.setTitleText(info.title);
		} else if (activity.productName != null) {
			activity.setTitleText(activity.productName);
		}
	}
}
