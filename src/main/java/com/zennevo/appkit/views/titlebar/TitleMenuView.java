package com.zennevo.appkit.views.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennevo.appkit.jsondata.TitleMenuSelectInfo;

/**
 * The drop-down under a title: one row per menu item, the selected one marked. A pick tells the
 * listener and closes the menu; a tap beside the rows closes it too.
 */
public class TitleMenuView extends LinearLayout {

    private TitleBarItemClickListener mItemClickListener;
    private TitleBarVisibilityListener mVisibilityListener;
    private final LinearLayout mList;

    public TitleMenuView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0x66000000);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mList = new LinearLayout(context);
        mList.setOrientation(VERTICAL);
        mList.setBackgroundColor(Color.WHITE);
        addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnItemClickListener(TitleBarItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnViewVisibilityChangedListener(TitleBarVisibilityListener listener) {
        mVisibilityListener = listener;
    }

    public void setMenuInfo(TitleMenuSelectInfo info) {
        mList.removeAllViews();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < info.items.size(); i++) {
            final int position = i;
            final TitleMenuSelectInfo.TitleMenuItemInfo item = info.items.get(i);
            TextView row = new TextView(getContext());
            row.setText(item.name);
            row.setGravity(Gravity.CENTER);
            row.setPadding(pad, pad, pad, pad);
            row.setTextColor(i == info.selected ? 0xFFE64340 : 0xFF333333);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(position, item.name, item.code);
                    }
                    dismiss();
                }
            });
            mList.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void dismiss() {
        setVisibility(GONE);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (mVisibilityListener != null && changedView == this) {
            mVisibilityListener.onViewVisibilityChanged(changedView, visibility);
        }
    }
}
