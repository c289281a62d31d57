/*
 * Caches child-view lookups per row: the first get for an id calls findViewById and stores the
 * result in a SparseArray kept under a resource-id tag on the row, and later calls return the
 * stored view.
 */
package com.obrorio.yylc.utility;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds a row's child views once and keeps them in the row's tag.
 */
public class ViewHolders {

    @SuppressWarnings("unchecked")
    public static View get(View row, int id) {
        SparseArray<View> holder = (SparseArray<View>) row.getTag(R_TAG);
        if (holder == null) {
            holder = new SparseArray<View>();
            row.setTag(R_TAG, holder);
        }
        View child = holder.get(id);
        // findViewById can return null; that null is stored, but it still reads as absent, so the
        // lookup repeats on the next call.
        if (child == null) {
            child = row.findViewById(id);
            holder.put(id, child);
        }
        return child;
    }

    private static final int R_TAG = com.obrorio.yylc.R.id.core_view_holder_tag;
}
