/*
 * Grid adapter for one album's images, read live from the activity's bucketImages. Each cell loads
 * the image at thumbPath into a 200 by 200 center-cropped thumbnail and shows a check mark when
 * the item is selected.
 */
package org.bellavan.imagepick;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

/** The album's images, each with a mark when picked. */
class SelectImageAdapter extends BaseAdapter {

    private final SelectImageActivity activity;

    SelectImageAdapter(SelectImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.bucketImages.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.bucketImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.ib_item_image, parent, false);
        }
        ImageItem item = activity.bucketImages.get(position);
        ImageView image = (ImageView) convertView.findViewById(R.id.ib_item_image);
        Picasso.with(activity).load(new File(item.thumbPath)).resize(200, 200).centerCrop().into(image);
        // Set in both directions, because a recycled cell may still show the mark of the item it
        // held before.
        convertView.findViewById(R.id.ib_item_check).setVisibility(item.selected ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
