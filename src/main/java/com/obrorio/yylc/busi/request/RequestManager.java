package com.obrorio.yylc.busi.request;

import android.content.Context;

import java.util.ArrayList;

/**
 * Keeps the InfoRequests of one screen so that the screen can cancel them all when it closes.
 */
public class RequestManager {

	final Context context;
	private final ArrayList<InfoRequest<?>> requests = new ArrayList<InfoRequest<?>>();

	public RequestManager(Context context) {
		this.context = context;
	}

	synchronized void add(InfoRequest<?> request) {
		requests.add(request);
	}

	public synchronized void cancelAll() {
		for (InfoRequest<?> request : requests) {
			request.cancel();
		}
		requests.clear();
	}
}
