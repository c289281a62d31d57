/*
 * List adapter for album rows. It reads the activity's buckets list directly on every call, so
 * that list must already hold the new albums before the adapter is told the data changed. Each row
 * shows the album name, its image count and a cover loaded by Picasso, resized to 120 by 120 and
 * center-cropped.
 */
package org.bellavan.imagepick;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;

/** Album rows: cover, name and image count. */
class BucketAdapter extends BaseAdapter {

    private final SelectImageBucketActivity activity;

    BucketAdapter(SelectImageBucketActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.buckets.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.buckets.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable id of their own, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when the list offers no recycled view. attachToRoot is false
        // because the list adds the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.ib_item_bucket, parent, false);
        }
        ImageBucket bucket = activity.buckets.get(position);
        ((TextView) convertView.findViewById(R.id.ib_bucket_name)).setText(bucket.bucketName);
        ((TextView) convertView.findViewById(R.id.ib_bucket_count)).setText(String.valueOf(bucket.count));
        ImageView cover = (ImageView) convertView.findViewById(R.id.ib_bucket_cover);
        if (bucket.coverPath != null) {
            Picasso.with(activity).load(new File(bucket.coverPath)).resize(120, 120).centerCrop().into(cover);
        }
        return convertView;
    }
}
