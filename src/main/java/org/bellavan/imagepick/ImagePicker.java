/*
 * Entry point that starts the picker from an activity. It first clears any earlier committed
 * result, so a stale selection is never read as the new one.
 */
package org.bellavan.imagepick;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts picking images for an activity: albums, then an album's grid, then an optional preview.
 * Confirming brings the activity back to the front, where {@link ImagePickManager} holds the
 * images picked.
 */
public final class ImagePicker {

    private ImagePicker() {
    }

    /** showMaxCount: the confirm button reads "n/max" instead of "n". */
    public static void pick(Activity activity, boolean showMaxCount, int maxCount) {
        ImagePickManager.clearSelection(activity);
        SelectImageActivity.selectAllMode = showMaxCount;
        // A maxCount of 0 or less falls back to 5.
        Intent intent = SelectImageBucketActivity.createIntent(activity, null, maxCount > 0 ? maxCount : 5);
        // Carries the caller's class name along under "nextPageClsName".
        intent.putExtra("nextPageClsName", activity.getClass().getName());
        activity.startActivity(intent);
    }
}
