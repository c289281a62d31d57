/*
 * Passes a page of usable envelopes and its next marker to UseRedEnvelopeActivity, or the error
 * text to onLoadFailed.
 */
package com.obrorio.yylc.activity.market;

import android.view.View;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.market.RedEnvelopeInfo;

/** A page of usable envelopes came; with none, the customer service row shows. */
public class RedEnvelopeListCallback implements DataCallback<RedEnvelopeInfo> {
	private final UseRedEnvelopeActivity activity;

	public RedEnvelopeListCallback(UseRedEnvelopeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(RedEnvelopeInfo data, String errorDesc) {
		if (data == null) {
			activity.onLoadFailed(errorDesc);
			return;
		}
		activity.onPageLoaded(data.dataList, data.next);
		// The customer service view shows only when the first page comes back empty. An empty page
		// 2 hides it, because earlier pages had rows.
		activity.emptyView.setVisibility(data.dataList.isEmpty() && data.pageNum <= 1 ? View.VISIBLE : View.GONE);
	}
}
