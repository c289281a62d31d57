package com.obrorio.yylc.voice;

/** What a VoiceRecorder reports: the loudness while it records, and the end of a recording. */
public interface VoiceRecordListener {

	/** The loudest sound since the last report, 0 to 32767. */
	void onVolumeChanged(int value);

	/** The recording ended: success with its file at the recorder's path, or the error code (VoiceRecorder.ERR_*). */
	void onRecordFinished(boolean success, int errCode);
}
