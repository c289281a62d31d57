/*
 * Click handler that empties ImageRepository's working selection and then finishes the
 * PreviewImageActivity. It uses the application context.
 */
package org.bellavan.imagepick;

import android.view.View;

/** Cancel: drops the images picked so far and leaves the PreviewImageActivity. */
class PreviewRightClickListener implements View.OnClickListener {

    private final PreviewImageActivity activity;

    PreviewRightClickListener(PreviewImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageRepository.clearCachedImages(activity.getApplicationContext());
        activity.finish();
    }
}
