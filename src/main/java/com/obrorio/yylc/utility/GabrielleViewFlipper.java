/*
 * A plain ViewFlipper subclass; its two constructors let it be built in code or inflated from an
 * XML layout.
 */
package com.obrorio.yylc.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/** The ViewFlipper that steps through the login/register pages. */
public class GabrielleViewFlipper extends ViewFlipper {
    public GabrielleViewFlipper(Context context) {
        super(context);
    }

    public GabrielleViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
