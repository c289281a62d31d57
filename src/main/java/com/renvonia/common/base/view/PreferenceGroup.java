/*
 * A LinearLayout forced to vertical so its child rows stack; only the XML-inflation constructor
 * exists.
 */
package com.renvonia.common.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A vertical group of preference rows. */
public class PreferenceGroup extends LinearLayout {
    public PreferenceGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
