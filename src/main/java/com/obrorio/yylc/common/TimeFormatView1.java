/*
 * Shows a non-negative number as two characters in two text views, padding it with a leading zero.
 * The layout is inflated in a protected init that the constructors call, so a subclass can swap
 * the layout as long as it keeps the same two ids.
 */
package com.obrorio.yylc.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obrorio.yylc.R;

/**
 * @desc 时间格式的显示
 */
public class TimeFormatView1 extends FrameLayout {

    protected TextView tensText;
    protected TextView onesText;

    public TimeFormatView1(Context context) {
        super(context);
        init(context);
    }

    public TimeFormatView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TimeFormatView1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Called from every constructor, so an override runs before the subclass's own constructor
     * body.
     */
    protected void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(2130903283, this);

        tensText = (TextView) findViewById(R.id.tens_text);
        onesText = (TextView) findViewById(R.id.ones_text);
    }

    public void setTextBackground(int color) {
        tensText.setBackgroundColor(color);
        onesText.setBackgroundColor(color);
    }

    public void setTextColor(int color) {
        tensText.setTextColor(color);
        onesText.setTextColor(color);
    }

    public void setTime(long time) {
        // Negative values are ignored and leave the current digits on screen.
        if (time < 0) {
            return;
        }
        String timeStr;
        // Single digits get a leading zero, so 7 becomes "07" and shows 0 and 7; values of 100 or
        // more show only their first two digits, so 125 shows 1 and 2.
        if (time < 10) {
            timeStr = "0" + time;
        } else {
            timeStr = time + "";
        }
        tensText.setText(timeStr.charAt(0) + "");
        onesText.setText(timeStr.charAt(1) + "");
    }
}
