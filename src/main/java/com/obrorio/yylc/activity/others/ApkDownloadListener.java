/*
 * Reflects the download on VersionUpdateActivity's progress bar. The bar is reset at start and
 * driven by percentages. Completion calls installApk and failure calls showFailedState; the
 * finished File itself is not used here.
 */
package com.obrorio.yylc.activity.others;

import com.obrorio.yylc.net.DownloadListener;

import java.io.File;

/** Progress of the apk download; the finished file is installed. */
public class ApkDownloadListener implements DownloadListener {
	private final VersionUpdateActivity activity;

	public ApkDownloadListener(VersionUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.progressBar.setProgress(0);
	}

	@Override
	public void onProgress(int percent) {
		// Any negative percent makes the bar indeterminate and keeps its last value; 0 or more
		// makes it determinate again and sets it. For example, -1 spins, while 42 shows 42.
		activity.progressBar.setIndeterminate(percent < 0);
		if (percent >= 0) {
			activity.progressBar.setProgress(percent);
		}
	}

	@Override
	public void onComplete(File file) {
		activity.installApk();
	}

	@Override
	public void onFailed(String reason) {
		activity.showFailedState();
	}
}
