/*
 * A toolbar whose layout holds three TextViews, found again by id on every call: a left back item,
 * a centre title and a right text menu. Setters change their text, click handlers and visibility.
 * Hidden items use GONE, so they take no room in the bar.
 */
package com.syvilor.common.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.syvilor.common.toolbar.base.BaseToolbar;
import com.syvilor.common.ui.R;

/** The pages' top bar: back on the left, a title in the middle, a text menu on the right. */
public class InToolBar extends BaseToolbar {

    public InToolBar(Context context) {
        super(context);
    }

    public InToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.in_toolbar_layout;
    }

    private TextView view(int id) {
        // The cast needs each of the three ids to name a TextView (or a subclass) in the layout;
        // any other view type throws ClassCastException.
        return (TextView) findViewById(id);
    }

    public void setLeftBackMenu(OnClickListener listener) {
        // The item is shown first, so a back handler set on a hidden item still appears.
        setLeftVisible(true);
        view(R.id.in_toolbar_left).setOnClickListener(listener);
    }

    public void setLeftVisible(boolean visible) {
        view(R.id.in_toolbar_left).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitleText(CharSequence title) {
        view(R.id.in_toolbar_title).setText(title);
    }

    public CharSequence getTitleText() {
        return view(R.id.in_toolbar_title).getText();
    }

    public void setRightText(CharSequence text, OnClickListener listener) {
        TextView right = view(R.id.in_toolbar_right);
        right.setText(text);
        right.setOnClickListener(listener);
        // Visibility follows the text: null or empty text hides the item even when a listener was
        // given.
        setRightVisible(text != null && text.length() > 0);
    }

    public void setRightVisible(boolean visible) {
        view(R.id.in_toolbar_right).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
