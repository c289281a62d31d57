package com.zennevo.appkit.views.select;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of options over the bottom of the screen, with an optional title row and a cancel
 * row. A pick tells the callback and closes the sheet; cancel or a tap outside only closes it.
 */
public class SelectPopupView extends FrameLayout {

    /** A title and its options. */
    public static class SelectData {
        public String title;
        public List<String> options = new ArrayList<String>();
    }

    public SelectPopupView(Context context) {
        super(context);
    }

    public static SelectData buildData(String title, List<String> options) {
        SelectData data = new SelectData();
        data.title = title;
        if (options != null) {
            data.options.addAll(options);
        }
        return data;
    }

    /** Fills the sheet; the caller adds it to its window. */
    public void setup(View anchor, SelectData data, final SelectCallback callback) {
        removeAllViews();
        setBackgroundColor(0x66000000);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout sheet = new LinearLayout(getContext());
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        sheet.setClickable(true);
        if (data.title != null && data.title.length() > 0) {
            sheet.addView(row(data.title, 0xFF999999, null));
        }
        for (int i = 0; i < data.options.size(); i++) {
            final int index = i;
            final String option = data.options.get(i);
            sheet.addView(row(option, 0xFF333333, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (callback != null) {
                        callback.onItemSelectedListener(v, index);
                        callback.onItemClick(index, option);
                    }
                }
            }));
        }
        sheet.addView(row(getContext().getString(android.R.string.cancel), 0xFF333333, new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        addView(sheet, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** Fills the sheet and lays it over the activity. */
    public void show(Activity activity, SelectData data, SelectCallback callback) {
        setup(null, data, callback);
        activity.addContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private TextView row(String text, int color, OnClickListener listener) {
        TextView row = new TextView(getContext());
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(color);
        row.setText(text);
        if (listener != null) {
            row.setOnClickListener(listener);
        }
        return row;
    }
}
