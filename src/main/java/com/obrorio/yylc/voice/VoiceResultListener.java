/*
 * Called once per handleRecord request; on success the result is already trimmed.
 */
package com.obrorio.yylc.voice;

/** What a VoiceHelper heard: success with the words; a failure with no text (nothing heard) or with the reason. */
public interface VoiceResultListener {

	void onVoiceResult(boolean success, String result);
}
