/*
 * Builds a bank row entirely in code. A vertical container holds a horizontal row and then a
 * hairline divider. The row has a 24dp icon followed by a text column with the name and an
 * optional info line. setBankInfo fills the icon, name and info together and hides the info line
 * when its text is empty. The other setters only change the info colour, clickability, background
 * and divider, so they can be called in any order after construction.
 */
package com.renvonia.common.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvonia.common.base.image.ImageLoader;
import com.renvonia.module.base.R;

/**
 * A bank row: its logo (an image URL, else the placeholder), its name and an optional line such as
 * the card's limits, with an optional bottom line.
 */
public class BankInfoView extends LinearLayout {
    private final ImageView iconView;
    private final TextView nameView;
    private final TextView infoView;
    private final View bottomLine;

    public BankInfoView(Context context) {
        this(context, null);
    }

    public BankInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Sizes below are dp values multiplied by density; for example, at density 2.0 the 15dp
        // padding is 30px and the icon is 48px square.
        float density = getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (15 * density);
        row.setPadding(padding, (int) (12 * density), padding, (int) (12 * density));
        iconView = new ImageView(context);
        row.addView(iconView, new LayoutParams((int) (24 * density), (int) (24 * density)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding((int) (10 * density), 0, 0, 0);
        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        nameView.setTextColor(0xFF333333);
        infoView = new TextView(context);
        infoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        infoView.setTextColor(0xFF888888);
        infoView.setVisibility(GONE);
        texts.addView(nameView);
        texts.addView(infoView);
        row.addView(texts);
        addView(row);
        bottomLine = new View(context);
        bottomLine.setBackgroundColor(0xFFE5E5E5);
        bottomLine.setVisibility(GONE);
        // The divider is half a dp tall but at least 1px, so at density 1.0, where 0.5 truncates
        // to 0, it still draws.
        addView(bottomLine, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, (int) (0.5f * density))));
    }

    public void setBankInfo(String bankIcon, String bankName) {
        setBankInfo(bankIcon, bankName, null);
    }

    /** @param bankIcon the logo's URL; a bank code or nothing shows the placeholder logo */
    public void setBankInfo(String bankIcon, String bankName, String info) {
        // Only strings starting with "http" go to the image loader, together with the placeholder
        // and error drawables; anything else, including null or a bank code, shows the placeholder
        // directly.
        if (bankIcon != null && bankIcon.startsWith("http")) {
            ImageLoader.load(iconView, bankIcon, R.drawable.bank_logo_placeholder, R.drawable.bank_logo_error);
        } else {
            iconView.setImageResource(R.drawable.bank_logo_placeholder);
        }
        nameView.setText(bankName);
        infoView.setText(info);
        // Null or empty info hides the second line. The two-argument form passes null, so it also
        // clears info left from an earlier call.
        infoView.setVisibility(TextUtils.isEmpty(info) ? GONE : VISIBLE);
    }

    public void setBankInfoColor(int color) {
        infoView.setTextColor(color);
    }

    public void setBankViewClickable(boolean clickable) {
        setClickable(clickable);
    }

    public void setBgRes(int resId) {
        setBackgroundResource(resId);
    }

    public void setBottomLineVisibility(boolean visible) {
        bottomLine.setVisibility(visible ? VISIBLE : GONE);
    }
}
