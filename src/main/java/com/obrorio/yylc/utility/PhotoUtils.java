/*
 * Turns a picked picture's uri into a readable file path, and uploads change-card pictures.
 * getPath tries the uri's own path first, then the media store's file, and then copies the
 * content. uploadFiles runs every picture through scaledJpeg and writes each result to the cache
 * folder. It then posts them all in one InfoRequest call, together with userId and the list of
 * names. Both methods do their file and decoding work on the calling thread.
 */
package com.obrorio.yylc.utility;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;
import com.obrorio.yylc.busi.request.InfoRequest;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.net.RequestParam;
import com.syvilor.common.http.util.HttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Pictures the user picks: the file behind a picked image, and the upload of the change-card
 * materials. (Taking a photo is appkit's CameraUtils.takePhoto.)
 */
public class PhotoUtils {
    /** Longest side of an uploaded picture. */
    static final int UPLOAD_SIDE = 1280;

    /**
     * The file of a picked image: a file uri's path, the media store's file, or else a copy of the
     * content in the app's picture folder. Null when it can't be read.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file uri's path is returned without checking that it can be read; scaledJpeg checks
        // that later.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
            // The media store's path is used only if one is given and it can be read. Otherwise,
            // and after any query error, the content is copied instead.
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (Exception e) {
            AppUtils.log("e", "PhotoUtils->" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Each copy is named by the current millisecond and always gets a .jpg name, whatever the
        // content is.
        File copy = new File(AppUtils.getPictureDir(context), "picked_" + System.currentTimeMillis() + ".jpg");
        try {
            HttpUtils.copyToFile(context.getContentResolver().openInputStream(uri), copy);
            return copy.getPath();
        } catch (Exception e) {
            AppUtils.log("e", "PhotoUtils->" + e);
            // A partly written copy is removed, so no broken file stays in the picture folder.
            copy.delete();
            return null;
        }
    }

    /**
     * Uploads the pictures at paths: each is scaled to at most UPLOAD_SIDE pixels, kept in cacheDir
     * under its name (names[i]) and sent as Base64 in a form field of that name; "fileNames" lists
     * the names. A picture that can't be read fails the upload before anything is sent.
     */
    public static void uploadFiles(Context context, String cacheDir, ArrayList<String> paths, ArrayList<String> names,
            DataCallback<YYLCBaseResult> callback) {
        ArrayList<RequestParam> params = new ArrayList<RequestParam>();
        params.add(new RequestParam("userId", AppUtils.getUserId(context)));
        StringBuilder fileNames = new StringBuilder();
        new File(cacheDir).mkdirs();
        // paths and names are paired by index, so names needs at least as many entries as paths.
        for (int i = 0; i < paths.size(); i++) {
            byte[] jpeg = scaledJpeg(paths.get(i));
            if (jpeg == null) {
                // The first unreadable picture ends the upload: the callback gets null and the
                // message, and no request is sent.
                callback.onFinish(null, "照片读取失败，请重新选择");
                return;
            }
            try {
                OutputStream out = new FileOutputStream(new File(cacheDir, names.get(i)));
                try {
                    out.write(jpeg);
                } finally {
                    out.close();
                }
            } catch (Exception e) {
                AppUtils.log("e", "PhotoUtils->" + e);
            }
            // Names are joined with commas in order: a.jpg and b.jpg give "a.jpg,b.jpg".
            fileNames.append(i == 0 ? "" : ",").append(names.get(i));
            // NO_WRAP keeps each Base64 field on one line, with no line breaks inside it.
            params.add(new RequestParam(names.get(i), Base64.encodeToString(jpeg, Base64.NO_WRAP)));
        }
        params.add(new RequestParam("fileNames", fileNames.toString()));
        new InfoRequest<YYLCBaseResult>(context).request(ApiUrls.BASE_URL + "changeCardUpload.do", params,
                YYLCBaseResult.class, callback);
    }

    /** The picture at path as a JPEG whose longest side is at most UPLOAD_SIDE; null if unreadable. */
    static byte[] scaledJpeg(String path) {
        if (path == null || !new File(path).canRead()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels. For an
        // undecodable file both are -1, so the loop below does not run and the full decode returns
        // null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size until the longest side fits. A 4000x3000 picture gives 4000 at
        // size 1, 2000 at 2 and 1000 at 4, so inSampleSize is 4 and the bitmap is about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > UPLOAD_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Compresses at quality 80 out of 100.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }
}
