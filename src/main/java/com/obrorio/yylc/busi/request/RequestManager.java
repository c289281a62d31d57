/*
 * Holds a map of pending InfoRequests. send() stores each request under its path, while the
 * InfoRequest(RequestManager) constructor registers through add(), keyed by the request itself.
 * All map access is synchronized on the manager. Entries stay until they are replaced or
 * cancelled, even after their answer has arrived.
 */
package com.obrorio.yylc.busi.request;

import android.content.Context;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.net.RequestParam;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps the pending InfoRequests of one screen or service so that they can be cancelled when it
 * closes. Requests sent through send() are kept by path: a new one replaces a pending one of the
 * same path, and cancel(path) drops one kind.
 */
public class RequestManager {

	protected final Context context;
	private final HashMap<Object, InfoRequest<?>> requests = new HashMap<Object, InfoRequest<?>>();

	public RequestManager(Context context) {
		this.context = context;
	}

	RequestManager() {
		this(null);
	}

	synchronized void add(InfoRequest<?> request) {
		requests.put(request, request);
	}

	/** Posts the name/value pairs to BASE_URL + path. */
	protected final <T> void send(Context context, String path, Class<T> type, DataCallback<T> callback, String... nameValues) {
		ArrayList<RequestParam> params = new ArrayList<RequestParam>();
		// Names and values alternate: ("fundCode", "F1") becomes one RequestParam fundCode=F1, and
		// no pairs give an empty list.
		for (int i = 0; i < nameValues.length; i += 2) {
			params.add(new RequestParam(nameValues[i], nameValues[i + 1]));
		}
		// The old request of this path is cancelled before the new one is stored, so its late
		// answer cannot reach a callback.
		cancel(path);
		InfoRequest<T> request = new InfoRequest<T>(context);
		synchronized (this) {
			requests.put(path, request);
		}
		request.post(ApiUrls.BASE_URL + path, params, type, callback);
	}

	protected final synchronized void cancel(String path) {
		InfoRequest<?> request = requests.remove(path);
		if (request != null) {
			request.cancel();
		}
	}

	public synchronized void cancelAll() {
		for (InfoRequest<?> request : requests.values()) {
			request.cancel();
		}
		requests.clear();
	}
}
