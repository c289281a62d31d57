/*
 * Runs one download on a new thread. fetch opens the connection, writes optional UTF-8 form data
 * as a POST, checks for HTTP 200 and copies the body to the file in 8 KB chunks. Progress and the
 * outcome go through report, which posts to the main thread and drops every message once cancelled
 * is set. The cancelled flag is read by the caller's thread, the download thread and the main
 * thread, hence volatile.
 */
package com.obrorio.yylc.net;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL into a file on its own thread (a GET, or a form POST when postData is given),
 * reporting to a DownloadListener on the main thread. cancel() stops the download; a cancelled or
 * failed download leaves no partial file.
 */
public class FileDownloader {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private volatile boolean cancelled;

	public void download(final DownloadListener listener, final String url, final String postData, final File file) {
		// Cleared here, so a cancel made before this call has no effect; onStart runs on the
		// calling thread.
		cancelled = false;
		listener.onStart();
		new Thread(new Runnable() {
			public void run() {
				try {
					fetch(listener, url, postData, file);
					if (!cancelled) {
						// 101 and -2 lie outside 0-100 and -1, so report can tell outcomes apart
						// from progress.
						report(listener, 101, file);
					}
				} catch (IOException e) {
					// Any IO failure, including a bad status or the cancel check below, deletes
					// the file; deleting a file that was never created does nothing.
					file.delete();
					if (!cancelled) {
						report(listener, -2, e.getMessage());
					}
				}
			}
		}).start();
	}

	public void cancel() {
		cancelled = true;
	}

	final void fetch(DownloadListener listener, String url, String postData, File file) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (postData != null) {
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				OutputStream out = connection.getOutputStream();
				out.write(postData.getBytes("UTF-8"));
				out.close();
			}
			// Any status other than 200 fails before the file is opened; a 404 becomes the failure
			// text "HTTP 404".
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			// The length is -1 when the server sends none, which makes every percent below -1.
			long total = connection.getContentLength();
			File dir = file.getParentFile();
			if (dir != null) {
				// Creates missing parent folders; if that fails, opening the stream throws and the
				// download fails.
				dir.mkdirs();
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				long done = 0;
				int lastPercent = -1;
				for (int n; (n = in.read(buffer)) > 0; ) {
					// Checked once per chunk, so a cancel takes effect within one 8 KB read, and
					// throwing reuses the failure path that deletes the partial file.
					if (cancelled) {
						throw new IOException("cancelled");
					}
					out.write(buffer, 0, n);
					done += n;
					// Multiplying before dividing keeps precision in a long: 4096 of 8192 bytes
					// gives 50. Each percent is reported once, so a 10 MB file sends at most 101
					// progress messages, not one per chunk.
					int percent = total > 0 ? (int) (done * 100 / total) : -1;
					if (percent != lastPercent) {
						lastPercent = percent;
						report(listener, percent, null);
					}
				}
			} finally {
				out.close();
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}

	/** what: a percent (or -1) for progress, 101 for done (value is the File), -2 for failed (value is the reason). */
	final void report(final DownloadListener listener, final int what, final Object value) {
		handler.post(new Runnable() {
			public void run() {
				// Checked again on the main thread, so a message posted before cancel still does
				// not reach the listener.
				if (cancelled) {
					return;
				}
				if (what == 101) {
					listener.onComplete((File) value);
				} else if (what == -2) {
					listener.onFailed((String) value);
				} else {
					listener.onProgress(what);
				}
			}
		});
	}
}
