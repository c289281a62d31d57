/*
 * FileDownloader calls onStart first, then onProgress for each new percent, then onComplete or
 * onFailed, unless the download was cancelled.
 */
package com.obrorio.yylc.net;

import java.io.File;

/**
 * Progress of a FileDownloader download, reported on the main thread.
 */
public interface DownloadListener {

	void onStart();

	/** percent is 0-100, or -1 when the server gave no length. */
	void onProgress(int percent);

	void onComplete(File file);

	void onFailed(String reason);
}
