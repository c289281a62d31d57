/*
 * Loads the down or up expand arrow and gives it bounds so it can be drawn as is.
 */
package com.renvonia.module.financing.main.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.renvonia.module.financing.R;

/** The small arrow beside a title that opens a panel: down while closed, up while open. */
public class ArrowDrawables {
    public static Drawable getArrowDrawable(Context context, boolean down) {
        Drawable arrow = ContextCompat.getDrawable(context, down ? R.drawable.ic_expand_down_arrow : R.drawable.ic_expand_up_arrow);
        // A drawable's bounds start empty, so it would draw at zero size without this call; the
        // intrinsic size keeps its natural dimensions.
        arrow.setBounds(0, 0, arrow.getIntrinsicWidth(), arrow.getIntrinsicHeight());
        return arrow;
    }
}
