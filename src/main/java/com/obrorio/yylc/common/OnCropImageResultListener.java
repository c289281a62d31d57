/*
 * One-method callback that hands a cut-out picture back as a Bitmap.
 */
package com.obrorio.yylc.common;

import android.graphics.Bitmap;

/** Receives the picture an ImageCropper cut out. */
public interface OnCropImageResultListener {
	void onCropResult(Bitmap bitmap);
}
