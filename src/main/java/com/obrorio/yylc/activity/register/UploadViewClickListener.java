/*
 * Clears the picture at the tag's position in both the item list and the path map, then redraws
 * the grid and recomputes the submit button.
 */
package com.obrorio.yylc.activity.register;

import android.view.View;

/**
 * The delete mark of a tile drops its picture so another can be chosen.
 */
public class UploadViewClickListener implements View.OnClickListener {
	private final ChangeCardUploadActivity host;

	public UploadViewClickListener(ChangeCardUploadActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		// The adapter sets the tag on every bind, so it always matches the tile's current row.
		int position = (Integer) v.getTag();
		host.uploadItems.get(position).imagePath = null;
		host.imagePathMap.remove(position);
		host.uploadAdapter.notifyDataSetChanged();
		host.updateSubmitState();
	}
}
