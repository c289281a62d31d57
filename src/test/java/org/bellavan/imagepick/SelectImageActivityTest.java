/*
 * Registers a content provider under MediaStore.AUTHORITY that answers every query with the same
 * four rows of one album, so ImageRepository.loadBuckets yields a single bucket.
 * SelectImageActivity, opened on that bucket with a limit of 2, shows four cells and counts
 * selections in its confirm button. It refuses a third pick with a toast and lets a tapped picture
 * be unselected.
 */
package org.bellavan.imagepick;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Picking images from an album stops at the limit the caller set. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SelectImageActivityTest {

    /** The device's image store: one album "Camera" of four photos. */
    public static class Media extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The uri, projection, selection and sort arguments are ignored. Every call returns
            // bucket id, album name and file path columns, in that order.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA});
            // Rows p1 to p4 share bucket id b1, which is why the single bucket has count 4.
            for (int i = 1; i <= 4; i++) {
                c.addRow(new Object[]{"b1", "Camera", "/sdcard/DCIM/p" + i + ".jpg"});
            }
            return c;
        }

        /**
         * onCreate returns true so the provider counts as started. Insert, update and delete
         * change nothing and report zero rows or null.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void selectionStopsAtTheLimit() {
        // The provider must be registered before loadBuckets, which reads the images through it.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        ImageBucket bucket = ImageRepository.loadBuckets(RuntimeEnvironment.getApplication()).get(0);
        assertEquals("Camera", bucket.bucketName);
        assertEquals(4, bucket.count);

        SelectImageActivity activity = Robolectric.buildActivity(SelectImageActivity.class,
                SelectImageActivity.createIntent(RuntimeEnvironment.getApplication(), bucket, 2)).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        Button confirm = (Button) activity.findViewById(R.id.btnConfirm);
        assertEquals(4, grid.getAdapter().getCount());

        // Items 0 and 2 are picked, so the count shown in the confirm button's parentheses becomes
        // 2.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 2, 2);
        assertEquals("确定(2)", confirm.getText().toString());

        // A third pick at the limit is refused: the toast is read after idling the looper, and the
        // count stays at 2.
        grid.performItemClick(null, 3, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("最多只能选择2张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("确定(2)", confirm.getText().toString());

        // Tapping an already selected item unselects it, so the count drops from 2 to 1.
        grid.performItemClick(null, 0, 0);
        assertEquals("确定(1)", confirm.getText().toString());
    }
}
