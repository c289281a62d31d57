/*
 * Passes a clicked catalog tab's String tag to its PagedRecordActivity's selectCatalog.
 */
package com.obrorio.yylc.base;

import android.view.View;

/** A catalog tab of a PagedRecordActivity: its records are shown. */
class CatalogClickListener implements View.OnClickListener {
    private final PagedRecordActivity<?, ?> activity;

    CatalogClickListener(PagedRecordActivity<?, ?> activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a String or null, or the cast throws.
        activity.selectCatalog((String) v.getTag());
    }
}
