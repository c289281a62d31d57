/*
 * Click handler that leaves the preview by finishing the PreviewImageActivity, without touching
 * the images picked.
 */
package org.bellavan.imagepick;

import android.view.View;

/** Back: leaves the PreviewImageActivity. */
class PreviewLeftClickListener implements View.OnClickListener {

    private final PreviewImageActivity activity;

    PreviewLeftClickListener(PreviewImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
