/*
 * Three envelope requests on RequestManager, each keyed by its own path. A new request cancels
 * only the pending one of its own path, so an exchange and a list load can be in flight together.
 * The manager has no context of its own; each call passes one, and cancel() drops everything
 * pending.
 */
package com.obrorio.yylc.busi.redenvelope;

import android.content.Context;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.market.RedEnvelopeExchangeInfo;
import com.obrorio.yylc.busi.jsondata.market.RedEnvelopeInfo;
import com.obrorio.yylc.busi.request.RequestManager;

/** Red envelope requests: exchange a code, the envelopes of one status, those usable for a purchase. */
public class RedEnvelopeRequest extends RequestManager {

	public RedEnvelopeRequest() {
		super(null);
	}

	/** Exchanges an exchange code for red envelopes. */
	public void request(Context context, String code, DataCallback<RedEnvelopeExchangeInfo> callback) {
		send(context, "market/exchangeGift.do", RedEnvelopeExchangeInfo.class, callback, "code", code);
	}

	/** The envelopes usable for buying amount of fundCode, page by page. */
	public void request(Context context, String fundCode, String amount, int page, DataCallback<RedEnvelopeInfo> callback) {
		// The page number is sent as its decimal string, so 2 goes out as "2".
		send(context, "market/usableGifts.do", RedEnvelopeInfo.class, callback, "fundCode", fundCode, "amount", amount,
				"pageNum", String.valueOf(page));
	}

	/** The envelopes of one status (ENABLED, USED, OVERDUE), page by page. */
	public void requestList(Context context, String status, int page, DataCallback<RedEnvelopeInfo> callback) {
		send(context, "market/giftList.do", RedEnvelopeInfo.class, callback, "giftStatus", status, "pageNum", String.valueOf(page));
	}

	public void cancel() {
		cancelAll();
	}
}
