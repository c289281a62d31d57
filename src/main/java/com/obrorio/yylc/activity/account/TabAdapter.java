/*
 * Draws filter entries as plain TextViews made in code, with no layout file.
 */
package com.obrorio.yylc.activity.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrorio.yylc.base.ListAdapterBase;
import java.util.List;

/** Rows of a drop-down filter list: each entry's title (or fund or catalog name), the chosen one marked. */
public class TabAdapter extends ListAdapterBase<DebtCatalogItem2> {
    private final List<DebtCatalogItem2> items;

    public TabAdapter(Context context, List<DebtCatalogItem2> items) {
        super(context, items);
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Converts 12 dp to pixels with the screen density; for example, 12 × 2.0 gives 24 px. The
        // cast drops any fraction.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        DebtCatalogItem2 item = items.get(position);
        // The title comes first, then fundName, then name; if all three are null, the row is
        // empty.
        view.setText(item.title != null ? item.title : item.fundName != null ? item.fundName : item.name);
        // Colour alone marks the chosen entry, so the selected flag must be kept on the items
        // themselves.
        view.setTextColor(item.selected ? 0xFFE8553A : 0xFF333333);
        return view;
    }
}
