/*
 * Callback on a product list page for the album screen.
 */
package com.obrorio.yylc.activity.home;

import com.obrorio.yylc.busi.jsondata.ProductMoreListInfo;
import com.obrorio.yylc.busi.callback.DataCallback;

/** An album page was loaded: the album's name becomes the screen's title. */
public class AlbumCallback implements DataCallback<ProductMoreListInfo> {
	private final ProductAlbumListActivity activity;

	public AlbumCallback(ProductAlbumListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(ProductMoreListInfo info, String errorDesc) {
		// Neither the page nor errorDesc is used. The title comes from productName whenever that
		// is non-null, even when loading failed.
		if (activity.productName != null) {
			activity.setTitleText(activity.productName);
		}
	}
}
