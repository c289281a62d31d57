/*
 * Routes a tap by view id. The take-photo row starts the camera with argument 1, the pick-photo
 * row starts the gallery pick, and any other id does nothing.
 */
package com.obrorio.yylc.activity.others;

import android.view.View;

/** Take-photo and pick-photo rows of the header picker. */
public class PickHeaderClickListener implements View.OnClickListener {
	private final PickUserHeaderActivity activity;

	public PickHeaderClickListener(PickUserHeaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == com.obrorio.yylc.R.id.takePhotoLayout) {
			activity.startCamera(1);
		} else if (v.getId() == com.obrorio.yylc.R.id.pickPhotoLayout) {
			activity.startGalleryPick();
		}
	}
}
