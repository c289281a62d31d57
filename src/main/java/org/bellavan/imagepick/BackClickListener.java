/*
 * Click handler that closes the big-image screen by finishing the activity given to it at
 * construction.
 */
package org.bellavan.imagepick;

import android.view.View;

/** Back: leaves the ShowBigImageActivity. */
class BackClickListener implements View.OnClickListener {

    private final ShowBigImageActivity activity;

    BackClickListener(ShowBigImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
