/*
 * Click handler that leaves the image grid by finishing the SelectImageActivity, without touching
 * the images picked.
 */
package org.bellavan.imagepick;

import android.view.View;

/** Back: leaves the SelectImageActivity. */
class SelectLeftClickListener implements View.OnClickListener {

    private final SelectImageActivity activity;

    SelectLeftClickListener(SelectImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
