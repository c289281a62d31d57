/*
 * Implements SubmitCallback for SpeakHomeActivity and turns both of its outcomes into calls on the
 * activity: title and content go to showResult, and a failure reason goes to a toast.
 */
package com.obrorio.yylc.activity.market;

import com.obrorio.yylc.busi.market.SubmitCallback;

/** The words were judged: the result panel shows the answer; a failure is told. Loading ends either way. */
public class VoiceSubmitCallback implements SubmitCallback {
	private final SpeakHomeActivity activity;

	public VoiceSubmitCallback(SpeakHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSubmitted(String title, String content) {
		activity.setLoadingState(false);
		activity.showResult(title, content);
	}

	@Override
	public void onFailed(String reason) {
		activity.setLoadingState(false);
		activity.showToast(reason, true);
	}
}
