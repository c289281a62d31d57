/*
 * Click handler that closes the album-list screen by finishing the SelectImageBucketActivity it
 * was given.
 */
package org.bellavan.imagepick;

import android.view.View;

/** Back: leaves the SelectImageBucketActivity. */
class BucketClickListener implements View.OnClickListener {

    private final SelectImageBucketActivity activity;

    BucketClickListener(SelectImageBucketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
