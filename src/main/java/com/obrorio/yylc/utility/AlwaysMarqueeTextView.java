/*
 * Reports itself as always focused, so a marquee set on the text keeps scrolling even when another
 * view holds focus.
 */
package com.obrorio.yylc.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlwaysMarqueeTextView extends TextView {
	 
    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }
 
    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
 
    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
 
    // 始终视为已获得焦点，使跑马灯效果一直滚动。
    @Override
    public boolean isFocused() {
        return true;
    }
 
}
