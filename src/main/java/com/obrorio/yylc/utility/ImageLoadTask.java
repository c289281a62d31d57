/*
 * Loads a picture on a background thread and sets it on the ImageView on the main thread. The
 * cache file is named by the hex hashCode of the full url, so one url always maps to the same
 * file. The constructor tags the view with position, and the bitmap is applied only if the tag
 * still matches, which keeps a reused list row from showing a picture started for an earlier row.
 */
package com.obrorio.yylc.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.syvilor.common.http.util.HttpUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads one picture (a fund icon, a goods image) into an ImageView: from the image cache when a
 * copy is there, otherwise downloaded from the url passed to execute and kept in the cache.
 */
public class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

    private final Context context;
    private final ImageView imageView;
    private final String url;
    private final boolean reload;
    private final int position;

    /**
     * @param reload download again even when a cached copy exists
     * @param position the list row (or 1 for a single picture) the view shows
     */
    public ImageLoadTask(Context context, ImageView imageView, String url, boolean reload, int position) {
        this.context = context.getApplicationContext();
        this.imageView = imageView;
        this.url = url;
        this.reload = reload;
        this.position = position;
        imageView.setTag(position);
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        // A url passed to execute wins over the constructor's; either goes through getImageUrl to
        // become a full server url.
        String address = AppUtils.getImageUrl(urls.length > 0 ? urls[0] : url);
        if (AppUtils.isEmpty(address)) {
            return null;
        }
        File file = new File(AppUtils.getImageCacheDir(context), Integer.toHexString(address.hashCode()));
        try {
            if (reload || !file.exists()) {
                HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                // A non-200 status returns null without writing, so a cached copy stays in place
                // even when reload was asked.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                try {
                    HttpUtils.copyToFile(conn.getInputStream(), file);
                } finally {
                    conn.disconnect();
                }
            }
            return BitmapFactory.decodeFile(file.getPath());
        } catch (Exception e) {
            AppUtils.log("e", "ImageLoadTask->" + e);
            // Deleting after a failed download or copy makes the next load fetch the picture again
            // rather than reuse a partial file.
            file.delete();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // Integer.valueOf boxes position so equals can compare it with the Integer tag set in the
        // constructor.
        if (bitmap != null && Integer.valueOf(position).equals(imageView.getTag())) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
