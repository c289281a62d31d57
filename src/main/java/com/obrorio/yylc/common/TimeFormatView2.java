/*
 * A variant of TimeFormatView1 that replaces only the inflated layout and keeps the inherited
 * setTime and color setters.
 */
package com.obrorio.yylc.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.obrorio.yylc.R;

public class TimeFormatView2 extends TimeFormatView1 {

    public TimeFormatView2(Context context) {
        super(context);
    }

    public TimeFormatView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeFormatView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Runs from the superclass constructor; the layout must contain tens_text and ones_text, or
     * the inherited setters throw NullPointerException on the missing views.
     */
    @Override
    protected void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(2130903284, this);

        tensText = (TextView) findViewById(R.id.tens_text);
        onesText = (TextView) findViewById(R.id.ones_text);
    }
}
