/*
 * Turns one NetworkTask call into a single DataCallback result. request() flattens the
 * RequestParams into name and value lists and starts the task on a new thread. The CallBack routes
 * success bodies through deliver(), which parses them with Gson and chooses between data and an
 * error message. query and post are the same call. The cancelled flag is volatile because cancel()
 * and the callbacks may run on different threads.
 */
package com.obrorio.yylc.busi.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.obrorio.yylc.activity.others.TimeOutActivity;
import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;
import com.obrorio.yylc.net.RequestParam;
import com.obrorio.yylc.utility.CallBack;
import com.obrorio.yylc.utility.NetworkTask;

import java.util.ArrayList;

/**
 * A request of the newer screens: posts the params to the url on its own thread, parses the JSON
 * answer into the given YYLCBaseResult subclass and hands it to the DataCallback on the main thread.
 * An answer is good when succ or is_succ is set; otherwise the callback gets its err_msg, and a
 * timed-out session opens the token-timeout screen and gets its message. After cancel() nothing is
 * delivered.
 */
public class InfoRequest<T> {

	static final String NETWORK_ERROR = "网络连接失败，请检查网络设置";
	static final String DATA_ERROR = "数据异常，请稍后再试";
	static final String TIMEOUT_ERROR = "为保障账户信息，请重新登录";

	private final Context context;
	private volatile boolean cancelled;

	public InfoRequest(Context context) {
		this.context = context;
	}

	/**
	 * Registers itself with the manager so that the manager's cancelAll reaches it. It uses the
	 * manager's context, which is null for managers built without one.
	 */
	public InfoRequest(RequestManager manager) {
		this(manager.context);
		manager.add(this);
	}

	public void request(String url, ArrayList<RequestParam> params, final Class<T> type, final DataCallback<T> callback) {
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<String> values = new ArrayList<String>();
		for (RequestParam param : params) {
			names.add(param.name);
			values.add(param.value);
		}
		CallBack answer = new CallBack(context) {
			@Override
			public void SUCCESS(String responseBody) {
				if (!cancelled) {
					deliver(responseBody, type, callback);
				}
			}

			@Override
			public void ERROR(int errorCode, String errorDesc) {
				if (!cancelled) {
					// The server error code and description are not passed on; the callback always
					// gets the network message.
					callback.onFinish(null, NETWORK_ERROR);
				}
			}

			@Override
			public void FAILURE(String reason) {
				if (!cancelled) {
					callback.onFinish(null, reason);
				}
			}
		};
		new Thread(new NetworkTask(context, answer, url, names, values)).start();
	}

	public void query(String url, ArrayList<RequestParam> params, Class<T> type, DataCallback<T> callback) {
		request(url, params, type, callback);
	}

	public void post(String url, ArrayList<RequestParam> params, Class<T> type, DataCallback<T> callback) {
		request(url, params, type, callback);
	}

	public void cancel() {
		cancelled = true;
	}

	final void deliver(String body, Class<T> type, DataCallback<T> callback) {
		T data;
		try {
			data = new Gson().fromJson(body, type);
		} catch (JsonParseException e) {
			data = null;
		}
		// A Gson error and a result that is not a YYLCBaseResult both land here, and so does an
		// empty body, for which Gson returns null.
		if (!(data instanceof YYLCBaseResult)) {
			callback.onFinish(null, DATA_ERROR);
			return;
		}
		YYLCBaseResult result = (YYLCBaseResult) data;
		// The timeout check comes before succ, so a timed-out answer is never delivered as data
		// even if succ is set.
		if (result.timeout) {
			Intent intent = new Intent(context, TimeOutActivity.class).putExtra("errMsg", TIMEOUT_ERROR);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
			callback.onFinish(null, TIMEOUT_ERROR);
		} else if (result.succ || result.is_succ) {
			callback.onFinish(data, null);
		} else {
			// A failed answer without err_msg falls back to the data error message.
			callback.onFinish(null, result.err_msg == null || result.err_msg.isEmpty() ? DATA_ERROR : result.err_msg);
		}
	}
}
