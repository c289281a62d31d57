/*
 * Adds no behaviour to YYNoDataLayout; only its type differs, and it needs just a Context to
 * build.
 */
package com.renvonia.module.base.page.views.networkerror;

import android.content.Context;

import com.renvonia.module.base.page.views.YYNoDataLayout;

/**
 * The no-data block shown as the network-error layer, a type of its own so the controller can
 * find it among the float layer's children.
 */
public class NetworkErrorView extends YYNoDataLayout {
    public NetworkErrorView(Context context) {
        super(context);
    }
}
