/*
 * Reads image records from the MediaStore external images table through a ContentResolver.
 * queryBuckets returns one ImageBucket per folder, with its id, name, one image path and image
 * count. queryBucketImages returns the paths of one folder's images, newest first, as unselected
 * ImageItems. The Context must be set through the constructor before either query runs.
 */
package com.lanbetec.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.Toast;

import com.lanbetec.model.ImageBucket;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能描述 : 利用ContentProvider扫描手机中的图片
 */
public class MediaQuery {
    //上下文
    private Context context;

    public MediaQuery(Context context) {
        // A new instance's field is always null at this point, so the given context is always
        // stored.
        if (this.context == null) {
            this.context = context;
        }
    }

    /**
     * @功能描述 : 查询所有相册，按bucket_id分组并统计每个相册的图片数量
     */
    public List<ImageBucket> queryBuckets() {
        //存放相册列表
        List<ImageBucket> buckets = new ArrayList<ImageBucket>();
        //新建一个查询
        ContentResolver cr = context.getContentResolver();
        //只查询这4个字段
        String[] projection = new String[]{MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA, "count(" + MediaStore.Images.Media._ID + ")"};
        //在查询条件中拼入group by子句，实现按相册分组
        String selection = " 0==0) group by " + MediaStore.Images.Media.BUCKET_ID + " --(";
        //开始查询
        Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, null, null);
        // Each row here is a whole folder: the selection string closes the parenthesis the
        // provider puts around the WHERE text, adds GROUP BY bucket id, and turns the rest of the
        // generated SQL into a comment with "--". A null or empty cursor goes to the else branch.
        if (cur != null && cur.moveToFirst()) {
            do {
                //每一个实例类代表一个文件夹
                ImageBucket bucket = new ImageBucket();
                bucket.bucketId = cur.getString(cur.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                bucket.bucketDisplayName = cur.getString(cur.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                // In a grouped row this is the file path of one image from the folder, which
                // AlbumAdapter loads as the cover.
                bucket.bucketPath = cur.getString(cur.getColumnIndex(MediaStore.Images.Media.DATA));
                // Read by index 3 because the count expression is the fourth projection column and
                // has no plain column name for getColumnIndex to find.
                bucket.count = cur.getInt(3);
                buckets.add(bucket);
            } while (cur.moveToNext());
        } else {
            // No images or a failed query shows a toast and returns an empty list; Toast needs a
            // thread with a Looper, so this query is meant to run on the UI thread.
            Toast.makeText(context, "图片记录不存在！", Toast.LENGTH_SHORT).show();
        }
        // The cursor is closed on both paths before returning.
        if (cur != null) {
            if (!cur.isClosed()) {
                cur.close();
            }
        }
        return buckets;
    }

    /**
     * @param bucketId 根据文件夹的ID，得到下面的所有图片路径
     */
    public List<ImageBucket.ImageItem> queryBucketImages(String bucketId) {
        List<ImageBucket.ImageItem> images = new ArrayList<ImageBucket.ImageItem>();
        //新建一个查询
        ContentResolver cr = context.getContentResolver();
        //只查询图片路径字段
        String[] projection = new String[]{MediaStore.Images.Media.DATA};
        //设置查询条件
        String selection = MediaStore.Images.Media.BUCKET_ID + " = ?";
        //设置查询参数
        String[] selectionArgs = new String[]{bucketId};
        //设置排序方式 按修改日期倒叙排
        String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
        //开始查询
        Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, sortOrder);
        if (cur != null && cur.moveToFirst()) {
            do {
                // ImageItem is an inner class of ImageBucket, so a throwaway bucket is needed as
                // its enclosing instance.
                ImageBucket bucket = new ImageBucket();
                ImageBucket.ImageItem image = bucket.new ImageItem();
                image.path = cur.getString(cur.getColumnIndex(MediaStore.Images.Media.DATA));
                // Each item starts unselected with number 0; PhotoAdapter later marks items from
                // its selectedPaths list.
                image.selected = false;
                image.number=0;
                images.add(image);
            } while (cur.moveToNext());
        }
        // An empty folder or null cursor just yields an empty list, with no toast here.
        if (cur != null) {
            if (!cur.isClosed()) {
                cur.close();
            }
        }
        return images;
    }
}
