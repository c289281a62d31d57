/*
 * A vertical, centered empty-state block that inflates an icon, a hint text and a ShapeButton into
 * itself and exposes them as public fields. Each setter returns this, so callers can configure it
 * in one chained expression, such as
 * setIconResource(id).setHintText(text).setButtonVisible(false).
 */
package com.renvonia.module.base.page.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvonia.module.base.R;
import com.syvilor.common.ui.widget.ShapeButton;
import com.syvilor.common.util.DensityUtils;

public class YYNoDataLayout extends LinearLayout {

    public ShapeButton button;
    public ImageView icon;
    public TextView hintText;

    public YYNoDataLayout(Context context) {
        super(context);
        init(context);
    }

    public YYNoDataLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Top and bottom padding are given in dp and converted to pixels, so the spacing stays the
        // same across screen densities.
        setPadding(0, DensityUtils.dp2px(25.0F),0,DensityUtils.dp2px(20.0F));

        LayoutInflater.from(context)
                .inflate(R.layout.yyview_no_data, this, true);

        button = (ShapeButton) findViewById(R.id.btn_empty_ok);
        icon = (ImageView) findViewById(R.id.iv_empty_icon);
        hintText = (TextView) findViewById(R.id.txt_empty_hint);
    }

    public YYNoDataLayout setButtonVisible(boolean visible) {
        // Uses GONE rather than INVISIBLE, so a hidden button takes no space in the vertical
        // layout.
        button.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public YYNoDataLayout setButtonText(String text) {
        button.setText(text);
        return this;
    }

    public YYNoDataLayout setHintText(String hint) {
        hintText.setText(hint);
        return this;
    }

    public YYNoDataLayout setIconResource(int resId) {
        icon.setImageResource(resId);
        return this;
    }

    public YYNoDataLayout setIconSize(int widthDP, int heightDP) {
        // Edits the layout params the inflated icon already has. requestLayout is needed because
        // changing the params object in place does not start a new measure pass by itself.
        icon.getLayoutParams().width = DensityUtils.dp2px(widthDP);
        icon.getLayoutParams().height = DensityUtils.dp2px(heightDP);
        icon.requestLayout();
        return this;
    }

    public YYNoDataLayout setButtonClickListener(OnClickListener listener) {
        button.setOnClickListener(listener);
        return this;
    }
}
