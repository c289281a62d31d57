/*
 * Streams one image on a background thread from a url into a folder, in 8 KB chunks, and then
 * stops the owning GuideImageDownService whether or not the download worked. execute must get the
 * url first and the folder path second. A failed download deletes the partly written file, so no
 * broken image is left behind.
 */
package com.obrorio.yylc.service;

import android.os.AsyncTask;

import com.obrorio.yylc.utility.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the splash image (url, folder) into the folder under the url's file name, the name the
 * welcome screen looks for; the service stops when it is done.
 */
class GuideImageDownloadTask extends AsyncTask<String, Void, Boolean> {
    private final GuideImageDownService service;

    GuideImageDownloadTask(GuideImageDownService service) {
        this.service = service;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        String url = params[0];
        File dir = new File(params[1]);
        File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
        try {
            dir.mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                out.close();
                in.close();
            } finally {
                connection.disconnect();
            }
            return true;
        } catch (Exception e) {
            AppUtils.log("e", "GuideImageDownloadTask->" + e);
            file.delete();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        service.stopSelf();
    }
}
