/*
 * Sends the P2C detail request for a fund code through RequestManager.send, which cancels an
 * earlier pending detail request; the context passed to each call is the one used.
 */
package com.obrorio.yylc.busi.p2c;

import android.content.Context;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.P2CDetailInfo;
import com.obrorio.yylc.busi.request.RequestManager;

/** Requests of the P2C detail screen. */
public class P2CFundManager extends RequestManager {

	public P2CFundManager(Context context) {
		super(context);
	}

	public void queryP2CDetail(Context context, String fundCode, DataCallback<P2CDetailInfo> callback) {
		send(context, "p2c/detail.do", P2CDetailInfo.class, callback, "fundCode", fundCode);
	}
}
