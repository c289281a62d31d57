/*
 * Receives the outcome of a voice submit: the parsed answer fields or a failure message.
 */
package com.obrorio.yylc.busi.market;

/** Answer of VoiceService.submit: what the server made of the words (a title, and the award to claim or ""), or why it failed. */
public interface SubmitCallback {

	void onSubmitted(String title, String content);

	void onFailed(String reason);
}
