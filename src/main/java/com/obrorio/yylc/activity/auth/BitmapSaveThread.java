/*
 * Runs the host's saveBitmap with the given bitmap on a new thread once started; the writing
 * itself stays in the host.
 */
package com.obrorio.yylc.activity.auth;

import android.graphics.Bitmap;

/**
 * Writes the rotated, scaled preview back over the photo, off the main thread.
 */
public class BitmapSaveThread extends Thread {
	private final UploadPitureActivity host;
	private final Bitmap bitmap;

	public BitmapSaveThread(UploadPitureActivity host, Bitmap bitmap) {
		this.host = host;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		host.saveBitmap(bitmap);
	}
}
