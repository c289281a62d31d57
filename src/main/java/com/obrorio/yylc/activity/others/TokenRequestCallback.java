/*
 * Parses the share-authorisation reply and stores on ShareContentActivity whether the current
 * share type is already authorised.
 */
package com.obrorio.yylc.activity.others;

import com.obrorio.yylc.utility.CallBack;

import org.json.JSONException;
import org.json.JSONObject;

/** Share-auth state answer ({tencent, sina}): whether the user already authorised this share type. */
public class TokenRequestCallback extends CallBack {
	private final ShareContentActivity activity;

	public TokenRequestCallback(ShareContentActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void SUCCESS(String responseBody) {
		try {
			JSONObject root = new JSONObject(responseBody);
			// Only shareType 257 reads the "tencent" flag and only 258 reads the "sina" flag; any
			// other type leaves verified as it was. For example, {"tencent":true,"sina":false}
			// with shareType 258 gives false.
			if (activity.shareType == 257) {
				// optBoolean returns false when the key is missing, so a reply without the flag
				// counts as not authorised.
				activity.verified = root.optBoolean("tencent");
			} else if (activity.shareType == 258) {
				activity.verified = root.optBoolean("sina");
			}
		} catch (JSONException e) {
			// A body that is not valid JSON also counts as not authorised.
			activity.verified = false;
		}
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
	}

	@Override
	public void FAILURE(String reason) {
	}
}
