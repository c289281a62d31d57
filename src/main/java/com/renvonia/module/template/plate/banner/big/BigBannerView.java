/*
 * A BannerView subclass with no behaviour of its own; it only passes the constructor arguments
 * through.
 */
package com.renvonia.module.template.plate.banner.big;

import android.content.Context;
import android.util.AttributeSet;

import com.renvonia.module.template.plate.banner.BannerView;

/** The home page's large picture carousel. */
public class BigBannerView extends BannerView {
    public BigBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
