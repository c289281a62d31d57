/*
 * Shows a title, an optional tip and one SinglePayToolView per sub tool. bindData builds the
 * children, remembers the first one the server marks as default, and routes each child's click to
 * the listener. That listener is read at click time, so it may be set after binding. The group
 * changes no child's state itself; selecting is left to the listener.
 */
package com.renvonia.module.financing.paydesk.view.tool;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvonia.module.financing.paydesk.data.model.tool.PayToolItem;
import com.syvilor.common.util.text.HtmlTextUtils;

import java.util.ArrayList;
import java.util.List;

/** A group of pay tools under one title (the user's bank cards); a tap selects the child tapped. */
public class SinglePayMultiToolsView extends LinearLayout {
    private final TextView titleText;
    private final TextView tipText;
    private final List<PayToolBase> children = new ArrayList<>();
    private PayToolBase defaultTool;
    private OnChildPayToolClickListener listener;

    public interface OnChildPayToolClickListener {
        void onChildPayToolClick(PayToolBase selectedPayTool);
    }

    public SinglePayMultiToolsView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleText = new TextView(context);
        tipText = new TextView(context);
        tipText.setVisibility(GONE);
        addView(titleText);
        addView(tipText);
    }

    public void bindData(Activity activity, PayToolItem item, HtmlTextUtils.OnLinkClickListener linkListener) {
        titleText.setText(item.title);
        // Without sub tools only the title shows, and getDefaultSelectedPayTool stays null.
        if (item.subTools == null) return;
        for (PayToolItem sub : item.subTools) {
            // Final so the click handler below can pass this exact child to the listener.
            final SinglePayToolView child = new SinglePayToolView(getContext());
            child.bindData(activity, sub, linkListener);
            child.setOnSelectClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onChildPayToolClick(child);
                }
            });
            // The first default wins. Later defaults are still built and can show as selected,
            // because their own bindData selects them.
            if (defaultTool == null && sub.defaultSelected) defaultTool = child;
            // bindData only appends, so a second call adds more children to both the list and the
            // layout.
            children.add(child);
            addView(child);
        }
    }

    public void setOnChildPayToolClickListener(OnChildPayToolClickListener listener) {
        this.listener = listener;
    }

    public List<PayToolBase> getChildPayToolViews() {
        // Returns the internal list itself, not a copy.
        return children;
    }

    /** The child the server recommends, or null. */
    public PayToolBase getDefaultSelectedPayTool() {
        return defaultTool;
    }

    /**
     * An empty or null tip hides the line instead of leaving a blank row.
     */
    public void setHbTip(String tip) {
        tipText.setText(tip);
        tipText.setVisibility(TextUtils.isEmpty(tip) ? GONE : VISIBLE);
    }
}
