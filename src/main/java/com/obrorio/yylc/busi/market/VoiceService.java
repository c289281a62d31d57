/*
 * Posts a voice task answer and hands the result to a SubmitCallback. init() must run before
 * submit(), since submit reads the token and user id that init stored; without it they go out as
 * null. submit builds parallel name and value lists and runs a NetworkTask on a new thread, whose
 * CallBack maps every outcome onto onSubmitted or onFailed.
 */
package com.obrorio.yylc.busi.market;

import android.content.Context;

import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CallBack;
import com.obrorio.yylc.utility.NetworkTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Submits what the user said for the voice task: the words heard (or the flag that none were),
 * with the recording, to voice/submit.do; the server answers a title and the award to claim.
 */
public class VoiceService {
	private final Context context;
	private String token;
	private String userId;

	public VoiceService(Context context) {
		this.context = context;
	}

	/** Takes the signed-in user's token and id for the submits. */
	public void init() {
		token = AppUtils.getUserToken(context);
		userId = AppUtils.getUserId(context);
	}

	public void submit(final SubmitCallback callback, String text, boolean failed, String path) {
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<String> values = new ArrayList<String>();
		names.add("token");
		values.add(token);
		names.add("userId");
		values.add(userId);
		names.add("content");
		// A null text is sent as an empty string, and failed goes out as "1" or "0".
		values.add(text == null ? "" : text);
		names.add("failed");
		values.add(failed ? "1" : "0");
		names.add("voice");
		values.add(AppUtils.encodeFile(path));
		new Thread(new NetworkTask(context, new CallBack(context) {
			@Override
			public void SUCCESS(String responseBody) {
				try {
					JSONObject json = new JSONObject(responseBody);
					// optString gives "" for a missing field, so an answer without an award
					// arrives as an empty content.
					callback.onSubmitted(json.optString("title"), json.optString("content"));
				} catch (JSONException e) {
					callback.onFailed("数据解析失败");
				}
			}

			@Override
			public void ERROR(int errorCode, String errorDesc) {
				callback.onFailed(errorDesc);
			}

			@Override
			public void FAILURE(String reason) {
				callback.onFailed(reason);
			}
		}, ApiUrls.BASE_URL + "voice/submit.do", names, values)).start();
	}
}
