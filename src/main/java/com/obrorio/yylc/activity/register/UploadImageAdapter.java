/*
 * Renders the host's upload items. Each tile's delete mark is tagged with its position and wired
 * to the host's shared click listener, which reads the tag to know which picture to drop.
 */
package com.obrorio.yylc.activity.register;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.obrorio.yylc.R;
import com.obrorio.yylc.base.ListAdapterBase;
import com.obrorio.yylc.busi.jsondata.UploadDataItem;
import com.obrorio.yylc.utility.AppUtils;
import java.util.ArrayList;

/**
 * One tile per material: its description and, once chosen, a small preview with a delete mark.
 */
public class UploadImageAdapter extends ListAdapterBase<UploadDataItem> {
	private final ChangeCardUploadActivity host;
	/**
	 * The same list passed to the base; getView reads from this reference.
	 */
	private final ArrayList<UploadDataItem> items;

	public UploadImageAdapter(ChangeCardUploadActivity host, Context context, ArrayList<UploadDataItem> items) {
		super(context, items);
		this.host = host;
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so every field below is reset on each call, including the delete
		// mark's visibility.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_change_card_upload, parent, false);
		}
		UploadDataItem item = items.get(position);
		((TextView) convertView.findViewById(R.id.tv_upload_desc)).setText(item.desc);
		ImageView image = (ImageView) convertView.findViewById(R.id.iv_upload_image);
		View delete = convertView.findViewById(R.id.iv_upload_delete);
		// The tag and listener are set on every call because a recycled view may have belonged to
		// another position.
		delete.setTag(position);
		delete.setOnClickListener(host.viewClickListener);
		if (AppUtils.isEmpty(item.imagePath)) {
			image.setImageResource(R.drawable.upload_add);
			delete.setVisibility(View.GONE);
		} else {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// An inSampleSize of 8 decodes at one eighth of each side, so a 4000 by 3000 photo
			// becomes 500 by 375.
			options.inSampleSize = 8;
			// A file that cannot be decoded gives null, which leaves the image empty.
			image.setImageBitmap(BitmapFactory.decodeFile(item.imagePath, options));
			delete.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
