/*
 * Builds each row as a plain TextView with padding and the agreement name; the click listener is
 * set on the row itself, so the list's item-click handling is not used.
 */
package com.obrorio.yylc.activity.account;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrorio.yylc.busi.jsondata.account.AgreementListInfo.AgreementListItemInfo;
import com.obrorio.yylc.utility.AppUtils;

import java.util.List;

/** Rows of AgreementListDialogActivity: one agreement name each; a tap opens its URL. */
public class AgreementListAdapter extends BaseAdapter {
    private final Context context;
    private final Activity activity;
    private final List<AgreementListItemInfo> items;

    public AgreementListAdapter(Context context, Activity activity, List<AgreementListItemInfo> items) {
        this.context = context;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public AgreementListItemInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view only when it is a TextView, which every row made here is.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 12 dp in pixels, truncated: density 2.0 gives 24.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        final AgreementListItemInfo item = getItem(position);
        view.setText(item.name);
        // A new listener is made on each bind; the final item captured here keeps each row tied to
        // the URL of its current position after recycling.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openUrl(activity, item.url);
            }
        });
        return view;
    }
}
