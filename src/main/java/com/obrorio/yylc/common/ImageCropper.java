/*
 * crop decodes the photo scaled down to fit MAX_SIDE, cuts out its centre square and shows it in a
 * full-screen dialog with cancel and use buttons built in code. The listener may be set before or
 * after crop; it is read only when use is tapped, and it may be null. Only one preview exists at a
 * time, because crop dismisses any earlier dialog before replacing the field.
 */
package com.obrorio.yylc.common;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obrorio.yylc.R;

/**
 * Full-screen preview of the square an avatar is cut to (the centre of the photo); "use" hands
 * that square to the listener, "cancel" drops it.
 */
public class ImageCropper {
	/** Longest side a photo is decoded at, so camera pictures fit in memory. */
	static final int MAX_SIDE = 1280;

	private final Activity activity;
	private OnCropImageResultListener listener;
	private Dialog dialog;

	public ImageCropper(Activity activity) {
		this.activity = activity;
	}

	public void setOnCropImageResultListener(OnCropImageResultListener listener) {
		this.listener = listener;
	}

	/** Shows the square cut of the picture at path; throws when the file is no readable picture. */
	public void crop(String path) {
		// The first decode reads only the size, so the sample size can be chosen before any pixels
		// are loaded.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		// The sample size doubles until the longest side fits. For a 4000×3000 photo, the longest
		// side is 4000 at 1, 2000 at 2 and 1000 at 4, so it ends at 4.
		while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		Bitmap picture = BitmapFactory.decodeFile(path, options);
		// The decode returns null for a missing file or one that is not a picture.
		if (picture == null) {
			throw new IllegalArgumentException("not a picture: " + path);
		}
		final Bitmap square = centerSquare(picture);

		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(0xff000000);
		ImageView preview = new ImageView(activity);
		preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
		preview.setImageBitmap(square);
		// Width -1 (MATCH_PARENT) and height 0 with weight 1, so the preview takes all the height
		// the buttons leave.
		content.addView(preview, new LinearLayout.LayoutParams(-1, 0, 1f));
		LinearLayout buttons = new LinearLayout(activity);
		Button cancel = new Button(activity);
		cancel.setText(R.string.image_cropper_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		Button ok = new Button(activity);
		ok.setText(R.string.image_cropper_ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before the listener runs, so the listener may start another
				// crop.
				dismiss();
				if (listener != null) {
					listener.onCropResult(square);
				}
			}
		});
		// Width 0 and weight 1 each, so the two buttons split the row evenly.
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, -2, 1f));
		buttons.addView(ok, new LinearLayout.LayoutParams(0, -2, 1f));
		content.addView(buttons, new LinearLayout.LayoutParams(-1, -2));

		dismiss();
		dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.setContentView(content);
		dialog.show();
	}

	/** The largest square in the middle of the picture. */
	static Bitmap centerSquare(Bitmap picture) {
		// Example: a 1000×750 picture gives side 750, with offsets 125 and 0.
		int side = Math.min(picture.getWidth(), picture.getHeight());
		return Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2, side, side);
	}

	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
