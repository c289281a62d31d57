/*
 * Click handler that empties ImageRepository's working selection and then finishes the
 * SelectImageActivity. It uses the application context.
 */
package org.bellavan.imagepick;

import android.view.View;

/** Cancel: drops the images picked so far and leaves the SelectImageActivity. */
class SelectRightClickListener implements View.OnClickListener {

    private final SelectImageActivity activity;

    SelectRightClickListener(SelectImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageRepository.clearCachedImages(activity.getApplicationContext());
        activity.finish();
    }
}
