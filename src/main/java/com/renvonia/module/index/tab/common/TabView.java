/*
 * Builds one tab in code from a TabItem. A centred vertical column of icon and title fills the
 * frame, and an optional badge ImageView sits on top at the badge's gravity. Selection switches
 * the title between the item's two colours. The badge starts hidden and is shown through
 * setDotVisible.
 */
package com.renvonia.module.index.tab.common;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvilor.common.util.DensityUtils;

/** One tab of the bar: icon over title, with its badge laid over the tab. */
public class TabView extends FrameLayout {
    private final TabItem item;
    private final ImageView iconView;
    private final TextView titleView;
    private ImageView badgeView;

    public TabView(Context context, TabItem item) {
        super(context);
        this.item = item;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(dp(item.padding[0]), dp(item.padding[1]), dp(item.padding[2]), dp(item.padding[3]));
        iconView = new ImageView(context);
        iconView.setImageDrawable(item.icon);
        content.addView(iconView, new LinearLayout.LayoutParams(size(item.iconWidth), size(item.iconHeight)));
        titleView = new TextView(context);
        titleView.setText(item.title);
        titleView.setTextSize(item.textSize);
        titleView.setGravity(Gravity.CENTER);
        content.addView(titleView);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (item.badge != null) {
            TabBadge badge = item.badge;
            badgeView = new ImageView(context);
            badgeView.setImageDrawable(badge.drawable);
            LayoutParams params = new LayoutParams(dp(badge.width), dp(badge.height), badge.gravity);
            params.setMargins(dp(badge.margins[0]), dp(badge.margins[1]), dp(badge.margins[2]), dp(badge.margins[3]));
            // The badge starts gone, so a dot shows only after setDotVisible(true).
            badgeView.setVisibility(View.GONE);
            addView(badgeView, params);
        }
        // Applies the normal text colour at build time; without it the title keeps TextView's
        // default colour until the first selection change.
        setSelected(false);
    }

    private static int dp(int value) {
        return DensityUtils.dp2px(value);
    }

    private static int size(int dp) {
        // A negative size means wrap content, so the -1 default keeps the drawable's own size; any
        // other value is taken as dp and converted.
        return dp < 0 ? LayoutParams.WRAP_CONTENT : dp(dp);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // super runs first, so the selected state also reaches the child views' drawable state;
        // then the title colour is set by hand.
        titleView.setTextColor(selected ? item.selectedTextColor : item.normalTextColor);
    }

    public void setDotVisible(boolean visible) {
        // Tabs built without a badge have no badge view, so the call does nothing for them.
        if (badgeView != null) {
            badgeView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public ImageView getTabIconView() {
        return iconView;
    }

    public TextView getTitleView() {
        return titleView;
    }
}
