package com.zennevo.appkit.views.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A page's title bar: back button on the left, title in the middle, a menu on the right. */
public abstract class TitleBarBase extends FrameLayout {

    public TitleBarBase(Context context) {
        super(context);
    }

    public TitleBarBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleBarBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract void setTitle(String title);

    public abstract void setTitleText(String title);

    public abstract void setTitleWithListener(String title, OnClickListener listener);

    /** Title with an arrow after it, pointing down when down. */
    public abstract void setTitleWithArrow(String title, boolean down, OnClickListener listener);

    public abstract void setTitleArrow(boolean down);

    public abstract String getTitle();

    public abstract void setRightText(String text, OnClickListener listener);

    /** Right menu icon from a Base64 image. */
    public abstract void setRightImage(String base64, OnClickListener listener);

    public abstract void setRightVisible(boolean visible);

    public abstract void setLeftVisible(boolean visible);

    public abstract void setLeftBackMenu(OnClickListener listener);
}
