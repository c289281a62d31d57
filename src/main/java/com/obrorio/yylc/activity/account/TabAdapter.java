package com.obrorio.yylc.activity.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** Rows of a drop-down filter list: each entry's title (or fund or catalog name), the chosen one marked. */
public class TabAdapter extends BaseAdapter {
    private final Context context;
    private final List<DebtCatalogItem2> items;

    public TabAdapter(Context context, List<DebtCatalogItem2> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        DebtCatalogItem2 item = items.get(position);
        view.setText(item.title != null ? item.title : item.fundName != null ? item.fundName : item.name);
        view.setTextColor(item.selected ? 0xFFE8553A : 0xFF333333);
        return view;
    }
}
