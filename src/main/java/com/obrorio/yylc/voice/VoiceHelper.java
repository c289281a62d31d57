/*
 * handleRecord builds a form of two fields, the format name and the encoded file, and hands it
 * with the URL to a NetworkTask run on a new thread. The CallBack turns the answer into one
 * onVoiceResult call. setListener must come first, since every outcome calls the listener
 * directly.
 */
package com.obrorio.yylc.voice;

import android.content.Context;
import android.util.Base64;

import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CallBack;
import com.obrorio.yylc.utility.NetworkTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Turns a recording into words: sends the file (Base64 in the form) to the server's speech
 * recognition and hands the text it heard to the listener. Nothing heard is a failure without
 * text; a refused or lost request a failure with its reason.
 */
public class VoiceHelper {
	private final Context context;
	private VoiceResultListener listener;

	public VoiceHelper(Context context) {
		this.context = context;
	}

	public void setListener(VoiceResultListener listener) {
		this.listener = listener;
	}

	public void handleRecord(String path) {
		// Two parallel lists: the name at each index pairs with the value at the same index.
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<String> values = new ArrayList<String>();
		names.add("format");
		values.add("amr");
		names.add("voice");
		values.add(AppUtils.encodeFile(path));
		new Thread(new NetworkTask(context, new CallBack(context) {
			@Override
			public void SUCCESS(String responseBody) {
				String text = "";
				try {
					// optString gives an empty string when there is no text key, and a response
					// that is not JSON keeps the empty default, so both end as a failure.
					text = new JSONObject(responseBody).optString("text");
				} catch (JSONException e) {
					AppUtils.log("e", "VoiceHelper->" + e);
				}
				listener.onVoiceResult(!AppUtils.isBlank(text), text.trim());
			}

			@Override
			public void ERROR(int errorCode, String errorDesc) {
				// The error code is dropped; only the description reaches the listener.
				FAILURE(errorDesc);
			}

			@Override
			public void FAILURE(String reason) {
				listener.onVoiceResult(false, reason);
			}
		}, ApiUrls.BASE_URL + "voice/recognize.do", names, values)).start();
	}

}
