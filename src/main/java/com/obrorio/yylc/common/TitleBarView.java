/*
 * Inflates core_title_bar into itself, with left, centre and right frames that each hold a default
 * text view. Setters change the texts, or swap a frame's content for a caller's view through
 * replace. Click listeners sit on the left and right frames rather than the texts, so they cover
 * whatever the frame holds. setRightText, setRightButton and setRightView also set the right
 * frame's visibility.
 */
package com.obrorio.yylc.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrorio.yylc.R;

/**
 * The screens' title bar: a left (back) part, a centred title and a right part; each part
 * shows text by default and can take a view of its own.
 */
public class TitleBarView extends RelativeLayout {
    private FrameLayout leftLayout;
    private FrameLayout centerLayout;
    private FrameLayout rightLayout;
    private TextView leftText;
    private TextView titleText;
    private TextView rightText;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching with true makes the layout's views children of this bar, so the findViewById
        // calls below find them; ids missing from that layout leave these fields null.
        LayoutInflater.from(context).inflate(R.layout.core_title_bar, this, true);
        leftLayout = (FrameLayout) findViewById(R.id.core_title_left);
        centerLayout = (FrameLayout) findViewById(R.id.core_title_center);
        rightLayout = (FrameLayout) findViewById(R.id.core_title_right);
        leftText = (TextView) findViewById(R.id.core_title_left_text);
        titleText = (TextView) findViewById(R.id.core_title_text);
        rightText = (TextView) findViewById(R.id.core_title_right_text);
    }

    private static void replace(FrameLayout layout, View view) {
        // Everything in the frame is removed first, and a null view leaves the frame empty.
        layout.removeAllViews();
        if (view != null) {
            // A view may have only one parent, so it is detached from the old one first; addView
            // throws if the view still has a parent.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            layout.addView(view);
        }
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public String getTitleText() {
        // TextView.getText does not return null, so an unset title gives an empty string.
        return titleText.getText().toString();
    }

    public void setLeftText(String text) {
        leftText.setText(text);
    }

    public void setRightText(String text) {
        rightText.setText(text);
        // Setting right text always reveals the right frame, even when the text is empty.
        setRightVisibility(VISIBLE);
    }

    /** Text on the right, clicked through the listener; empty text hides the right part. */
    public void setRightButton(String text, OnClickListener listener) {
        rightText.setText(text);
        setRightClickListener(listener);
        // INVISIBLE hides the frame but keeps its space in the layout.
        setRightVisibility(text == null || text.length() == 0 ? INVISIBLE : VISIBLE);
    }

    public void setLeftView(View view) {
        replace(leftLayout, view);
    }

    public void setRightView(View view) {
        replace(rightLayout, view);
        // Unlike setLeftView, this also makes the right frame visible.
        setRightVisibility(VISIBLE);
    }

    /** A view in place of the title. */
    public void setCustomView(View view) {
        replace(centerLayout, view);
    }

    public void setLeftClickListener(OnClickListener listener) {
        // The listener is on the frame, so it fires for a custom left view too, unless that view
        // handles the click itself.
        leftLayout.setOnClickListener(listener);
    }

    public void setRightClickListener(OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
    }

    public void setLeftVisibility(int visibility) {
        leftLayout.setVisibility(visibility);
    }

    public void setRightVisibility(int visibility) {
        rightLayout.setVisibility(visibility);
    }

    public View getRightView() {
        // Returns the right frame itself, not the view put into it.
        return rightLayout;
    }
}
