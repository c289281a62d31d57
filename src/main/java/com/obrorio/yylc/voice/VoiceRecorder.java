/*
 * start() frees any earlier recorder, deletes the old file and sets up a new MediaRecorder. On
 * success it schedules volumeTask, which reports the amplitude on the main thread and reposts
 * itself while recorder is set. release() cancels that task and frees the recorder, so both stop()
 * and a failed start() end the polling. The listener must be set before start, because failures
 * call it directly.
 */
package com.obrorio.yylc.voice;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Records the microphone into one AMR file in the app's cache folder with MediaRecorder: start()
 * begins a new recording over the last one, stop() ends it and tells the listener; while it records
 * the listener hears the volume every 200 ms.
 */
public class VoiceRecorder {
	public static final int ERR_START = 1;
	public static final int ERR_STOP = 2;

	private final String recordPath;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private MediaRecorder recorder;
	private VoiceRecordListener listener;

	private final Runnable volumeTask = new Runnable() {
		@Override
		public void run() {
			// A null recorder ends the loop even if a post is already queued.
			if (recorder != null) {
				listener.onVolumeChanged(recorder.getMaxAmplitude());
				handler.postDelayed(this, 200);
			}
		}
	};

	public VoiceRecorder(Context context) {
		recordPath = new File(context.getCacheDir(), "voice.amr").getAbsolutePath();
	}

	public void setRecordListener(VoiceRecordListener listener) {
		this.listener = listener;
	}

	/** Whether there is a writable folder to record into. */
	public boolean isReady() {
		File dir = new File(recordPath).getParentFile();
		return dir.isDirectory() && dir.canWrite();
	}

	public String getRecordPath() {
		return recordPath;
	}

	public void start() {
		release();
		new File(recordPath).delete();
		recorder = new MediaRecorder();
		try {
			// MediaRecorder needs these calls in this order: source, format, encoder, output file,
			// prepare, start.
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(recordPath);
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			// A failed setup frees the recorder, so no polling starts and a later stop() does
			// nothing.
			release();
			listener.onRecordFinished(false, ERR_START);
			return;
		}
		handler.postDelayed(volumeTask, 200);
	}

	/** Ends the recording; a stop right after the start (nothing recorded) is the error ERR_STOP. */
	public void stop() {
		// Without a running recorder nothing happens and the listener is not called.
		if (recorder == null) {
			return;
		}
		boolean success = true;
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			success = false;
		}
		// The recorder is freed before the listener hears, whether stop succeeded or not; an error
		// code of 0 means no error.
		release();
		listener.onRecordFinished(success, success ? 0 : ERR_STOP);
	}

	public void release() {
		handler.removeCallbacks(volumeTask);
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
	}
}
