/*
 * Centred label that defaults to white text on black. setPromotion looks up a round-radius
 * dimension and delegates to setPromotionWithRadius, which sets the text colour and text and
 * replaces the background with a rounded drawable built by DrawableFactory.
 */
package com.obrorio.yylc.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obrorio.lclib.R;
import com.obrorio.yylc.utility.DrawableFactory;
import com.obrorio.yylc.utility.ResourceHelper;

public class SalesPromotionRectangleView extends TextView {
    public SalesPromotionRectangleView(Context context) {
        super(context);
        initDefaults();
    }

    public SalesPromotionRectangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
    }

    private void initDefaults() {
        // Gravity 17 is CENTER, the sum of CENTER_HORIZONTAL (1) and CENTER_VERTICAL (16).
        setGravity(17);
        setTextColor(0xFFFFFFFF);
        setBackgroundColor(0xFF000000);
    }

    public void setPromotion(String approximateText, int textColor, int backgroundColor) {
        // The dimension comes from the lclib R class imported above, not from this app's own R.
        int roundRadius = ResourceHelper.getDimension(getContext(), R.dimen.app_round_radius);
        setPromotionWithRadius(approximateText, textColor, backgroundColor, roundRadius);
    }

    public void setPromotionWithRadius(String approximateText, int textColor, int backgroundColor,
                                       int radius) {
        Drawable backgroundDrawable = DrawableFactory.createRoundDrawable(radius, backgroundColor);
        // Replaces the plain black background set in initDefaults.
        setBackgroundDrawable(backgroundDrawable);
        setTextColor(textColor);
        setText(approximateText);
    }
}
