/*
 * Searchable list overlay for choosing a bank item. showItems makes the view visible, records
 * which target the pick is for, and copies the items into allItems and filteredItems with a fresh
 * adapter; with no items it shows a message that includes the service phone. filter rebuilds
 * filteredItems from allItems. A click hides the view and reports the target plus the item's
 * position in allItems, not its position in the filtered list.
 */
package com.obrorio.yylc.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.config.ConfigManager;
import com.obrorio.yylc.busi.jsondata.register.BankSelectItemInfo;

import java.util.ArrayList;

public class SelectItemListView extends RelativeLayout implements AdapterView.OnItemClickListener {
    private EditText searchEditText;
    private ListView listView;
    private TextView emptyView;
    private BaseAdapter adapter = null;
    private int targetIndex;
    private ArrayList<BankSelectItemInfo> allItems = new ArrayList<BankSelectItemInfo>();
    private ArrayList<BankSelectItemInfo> filteredItems = new ArrayList<BankSelectItemInfo>();
    private OnSelectItemListener onSelectListener;
    private TextWatcher searchWatcher = new SearchTextWatcher(this);

    public SelectItemListView(Context context) {
        super(context);
        initViews(context);
    }

    public SelectItemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SelectItemListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Returns the first item whose name matches, so duplicate names all map to the earliest index;
     * returns -1 if none match, and StringUtils.equals treats two nulls as equal.
     */
    private int indexOfName(String name) {
        for (int loopIndex = 0; loopIndex < allItems.size(); loopIndex++) {
            if (org.apache.commons.lang3.StringUtils.equals(allItems.get(loopIndex).name, name))
                return loopIndex;
        }
        return -1;
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_common_select_item_list, this);
        this.listView = ((ListView) findViewById(R.id.common_ListView));
        this.searchEditText = ((EditText) findViewById(R.id.common_SearchEdit));
        this.emptyView = ((TextView) findViewById(R.id.common_EmptyView));
        this.searchEditText.addTextChangedListener(this.searchWatcher);
        this.listView.setOnItemClickListener(this);
    }

    final void filter(String content) {
        filteredItems.clear();
        for (BankSelectItemInfo info : allItems) {
            // The match is case-sensitive and trims the query on every pass; an empty query keeps
            // every item, and a null name or content throws NullPointerException.
            if (info.name.contains(content.trim())) {
                filteredItems.add(info);
            }
        }
        // A new adapter is bound on every filter call, over the same filteredItems list.
        adapter = new ItemListAdapter(this, getContext(), filteredItems);
        listView.setAdapter(adapter);
    }

    /*
     * 通过targetIndex的index标识，展示items列表
     */
    public void showItems(int targetIndex, ArrayList<BankSelectItemInfo> items) {
        this.setVisibility(View.VISIBLE);
        this.targetIndex = targetIndex;
        // Clearing the search text fires the text watcher before allItems is replaced, so any
        // filtering it triggers runs against the previous items.
        this.searchEditText.setText("");
        // The empty branch leaves allItems and filteredItems holding the previous items.
        boolean available = (items != null && !items.isEmpty());
        if (available) {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            allItems.clear();
            filteredItems.clear();
            allItems.addAll(items);
            filteredItems.addAll(items);
            adapter = new ItemListAdapter(this, getContext(), filteredItems);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText("当前没有可选择的内容\n如有疑问，请联系我们" + ConfigManager.getInstance().getServicePhone());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The overlay hides before the listener is told.
        this.setVisibility(View.GONE);
        if (this.onSelectListener != null) {
            // Translates the filtered position into an allItems index: with A, B, C and the query
            // "C", position 0 is reported as 2.
            this.onSelectListener.onItemSelected(this.targetIndex, indexOfName(filteredItems.get(position).name));
        }
    }

    public void setOnSelectItemListener(OnSelectItemListener eventListener) {
        this.onSelectListener = eventListener;
    }
}
