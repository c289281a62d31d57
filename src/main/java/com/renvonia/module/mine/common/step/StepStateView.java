/*
 * Horizontal row of numbered step labels, rebuilt from a list of names and a current index, where
 * the label colour shows whether each step comes before, at or after the current one.
 */
package com.renvonia.module.mine.common.step;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** The steps of an account opening in a row, the current one marked. */
public class StepStateView extends LinearLayout {

    public StepStateView(Context context) {
        this(context, null);
    }

    public StepStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setSteps(List<String> names, int current) {
        // Rebuilds from scratch on every call, so repeated calls don't pile up labels.
        removeAllViews();
        for (int i = 0; i < names.size(); i++) {
            TextView step = new TextView(getContext());
            step.setGravity(Gravity.CENTER);
            // Labels are numbered from 1, so the second name shows as "2 " plus its name.
            step.setText((i + 1) + " " + names.get(i));
            step.setSelected(i == current);
            // Three colours: one for the current step, one for the steps before it and one for the
            // steps after it.
            step.setTextColor(i == current ? 0xFF2F80ED : i < current ? 0xFF333333 : 0xFF999999);
            // Zero width with weight 1 splits the row evenly among the steps.
            addView(step, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // An empty list hides the view completely.
        setVisibility(names.isEmpty() ? GONE : VISIBLE);
    }
}
