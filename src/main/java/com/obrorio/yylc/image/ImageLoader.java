/*
 * Loads a URL into an ImageView through Picasso using the application context, so keeping the
 * loader does not hold an activity.
 */
package com.obrorio.yylc.image;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/** Loads an image from its URL into an ImageView; defaultRes (or -1 for none) shows meanwhile and on failure. */
public class ImageLoader {
	private final Context context;

	public ImageLoader(Context context) {
		this.context = context.getApplicationContext();
	}

	public void displayImage(String url, ImageView imageView, int defaultRes) {
		// A null or empty URL never reaches Picasso; the view gets defaultRes, or keeps its
		// current image when defaultRes is -1.
		if (TextUtils.isEmpty(url)) {
			if (defaultRes != -1) {
				imageView.setImageResource(defaultRes);
			}
			return;
		}
		RequestCreator request = Picasso.with(context).load(url);
		if (defaultRes != -1) {
			// The same resource serves as both the placeholder and the error image.
			request.placeholder(defaultRes).error(defaultRes);
		}
		request.into(imageView);
	}
}
