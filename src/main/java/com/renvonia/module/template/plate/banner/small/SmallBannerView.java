/*
 * A BannerView subclass with no behaviour of its own; it only passes the constructor arguments
 * through.
 */
package com.renvonia.module.template.plate.banner.small;

import android.content.Context;
import android.util.AttributeSet;

import com.renvonia.module.template.plate.banner.BannerView;

/** The small picture carousel. */
public class SmallBannerView extends BannerView {
    public SmallBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
