/*
 * Runs a paged list screen. A pull or the automatic first refresh resets pageIndex to 1, while
 * reaching the list's end advances it; either path calls the subclass's loader through a chain of
 * hook names. The subclass hands the result back through onPageLoaded or onLoadFailed, or through
 * onPageDone for rows it keeps itself. These clear the loading flag and update the rows, the
 * footer and the empty text. The loading and hasMore flags gate further loads. A title menu's
 * picks mark entries selected and call a filter hook.
 */
package com.obrorio.yylc.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.obrorio.yylc.busi.jsondata.common.DropDownListItemInfo;
import com.obrorio.yylc.busi.jsondata.common.DropDownMultiListInfo;
import com.obrorio.yylc.busi.request.RequestManager;
import com.obrorio.yylc.view.PullListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen of one pull-to-refresh list loaded a page at a time (R: a page's answer, T: a row).
 * A pull (or listView.setRefreshing(true)) loads page 1 again, scrolling to the end loads the next
 * page; the page's answer comes back through onPageLoaded or onLoadFailed. A title menu
 * (setMenuItems, setDropDownInfo) filters the list. A screen that keeps the base's adapter gets
 * its first page loaded after its onCreate, unless it started one; one that sets its own starts
 * its own. Subclasses override the hooks under whichever of the names below they use.
 */
public class BaseListActivity<R, T> extends com.obrorio.yylc.common.BaseActivity
        implements AdapterView.OnItemClickListener {
    protected PullListView listView;
    protected BaseAdapter listAdapter;
    /**
     * Rows read through getRow and getRowCount; onPageLoaded clears the list for page 1 and
     * appends later pages.
     */
    protected ArrayList<T> dataList = new ArrayList<T>();
    /** The page being loaded, from 1. */
    protected int pageIndex = 1;
    protected RequestManager requestManager;
    protected View headerView;
    /** The "loading more" row under the list; footerView is the same view. */
    protected View loadingView;
    protected View footerView;
    /** Under this key the time of the last refresh is kept. */
    protected String refreshTimeKey;
    protected DropDownMultiListInfo dropDownInfo;
    private ArrayList<DropDownListItemInfo> menuItems;
    private TextView emptyView;
    /**
     * True from the start of a refresh or load-more until an answer arrives; it blocks further
     * load-mores and the automatic first refresh.
     */
    private boolean loading;
    /**
     * False until a page reports more, so no load-more runs before the first answer.
     */
    private boolean hasMore;
    /** The adapter the base set up; a screen that sets its own starts its own first load. */
    private BaseAdapter baseAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestManager = new RequestManager(this);
        setContentLayout(com.obrorio.yylc.R.layout.core_list);
        listView = (PullListView) findViewById(com.obrorio.yylc.R.id.core_list_view);
        emptyView = (TextView) findViewById(com.obrorio.yylc.R.id.core_list_empty);
        // The subclass header hooks run here, before the footer and the adapter are attached.
        initHeaderView();
        addSummaryHeader();
        loadingView = LayoutInflater.from(this).inflate(com.obrorio.yylc.R.layout.core_list_footer, listView, false);
        footerView = loadingView;
        // Added as a non-selectable footer and kept hidden until it is needed.
        listView.addFooterView(loadingView, null, false);
        loadingView.setVisibility(View.GONE);
        ListAdapterBase<T> adapter = createAdapter();
        // When createAdapter returns null, RowAdapter is used instead.
        setListAdapter(adapter != null ? adapter : new RowAdapter<T>(this));
        // Remembered so that onPostCreate can tell whether the subclass replaced the adapter in
        // its own onCreate.
        baseAdapter = listAdapter;
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(new ListRefreshListener(this));
        listView.setOnLoadMoreListener(new ListLoadMoreListener(this));
        // Runs last, so a key a subclass set beforehand, for example in a field initializer, is
        // kept.
        initRefreshTime();
    }

    /** After the screen's own onCreate, the first page of a list the base runs. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Skips the automatic first page when the subclass set its own adapter, has already
        // started loading, or is closing.
        if (listAdapter == baseAdapter && !loading && !isFinishing()) {
            listView.setRefreshing(true);
        }
    }

    // ---- loading pages ----

    /** Loads page 1 again. */
    public void startRefresh() {
        // Does not check loading: a refresh always restarts from page 1, even while a later page
        // is still loading.
        pageIndex = 1;
        loading = true;
        onRefresh();
    }

    /** Loads the next page when there is one, none is loading and the last row allows it. */
    public void startLoadMore() {
        // getCount() - 1 is the last row, e.g. 20 rows give position 19. Every refused request
        // still ends the pull indicator.
        if (loading || !hasMore || !isLoadMoreEnabled(listAdapter.getCount() - 1)) {
            listView.stopRefresh();
            return;
        }
        loading = true;
        // Advanced before the loader runs, so the loader reads the page it should fetch;
        // onLoadFailed steps it back.
        pageIndex++;
        onLoadMore();
    }

    /** For a list that keeps its own rows: its page came, and whether another follows. */
    public void onPageDone(boolean more) {
        // Leaves the rows, the footer row and the empty text untouched; the subclass manages
        // those.
        loading = false;
        hasMore = more;
        if (more) {
            listView.showLoadMore();
        } else {
            listView.hideLoadMore();
        }
    }

    /** A page came: page 1 replaces the rows, later pages add to them. */
    public void onPageLoaded(List<T> items, boolean more) {
        loading = false;
        hasMore = more;
        listView.stopRefresh();
        loadingView.setVisibility(View.GONE);
        showLoading(View.GONE);
        // Example: page 1 with 20 items and more true shows 20 rows and the load-more footer; page
        // 2 with 5 items and more false makes 25 rows and hides the footer.
        if (pageIndex <= 1) {
            dataList.clear();
        }
        if (items != null) {
            dataList.addAll(items);
        }
        listAdapter.notifyDataSetChanged();
        if (more) {
            listView.showLoadMore();
        } else {
            listView.hideLoadMore();
        }
        String empty = getEmptyText();
        // A null getEmptyText falls back to the core_no_record string, and the text shows only
        // when no rows remain.
        emptyView.setText(empty == null ? getString(com.obrorio.yylc.R.string.core_no_record) : empty);
        emptyView.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
        if (refreshTimeKey != null) {
            // The time of this successful load is stored in the yylc_datas preferences under
            // refreshTimeKey; commit writes it synchronously.
            getSharedPreferences("yylc_datas", Context.MODE_PRIVATE).edit().putLong(refreshTimeKey, System.currentTimeMillis()).commit();
        }
    }

    /** A page failed: the reason is shown; an empty list offers a retry. */
    public void onLoadFailed(String reason) {
        loading = false;
        listView.stopRefresh();
        loadingView.setVisibility(View.GONE);
        // Steps back so the next scroll asks for the same page again, e.g. a failed page 3 leaves
        // pageIndex 2 and the retry fetches 3; page 1 stays 1.
        if (pageIndex > 1) {
            pageIndex--;
        }
        if (reason != null) {
            showToast(reason, true);
        }
        // While rows are still shown, only the toast appears; hasMore keeps its value.
        if (dataList.isEmpty()) {
            showReload(true, new ListRetryClickListener(this));
        }
    }

    public void cancelRequests() {
        requestManager.cancelAll();
    }

    @Override
    protected void onDestroy() {
        // Outstanding requests are cancelled before the base teardown runs.
        cancelRequests();
        super.onDestroy();
    }

    // ---- hooks ----

    /** The adapter; null shows each row through getItemView. */
    protected ListAdapterBase<T> createAdapter() {
        return null;
    }

    protected View getItemView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    protected View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }

    protected boolean isItemEnabled(int position) {
        return true;
    }

    /** Whether reaching this row asks for the next page. */
    protected boolean isLoadMoreEnabled(int position) {
        // The position is not used here. An adapter that is not a ListAdapterBase always allows
        // the next page; a ListAdapterBase decides through its flag.
        return !(listAdapter instanceof ListAdapterBase) || ((ListAdapterBase<?>) listAdapter).isLoadMoreEnabled();
    }

    /** Loads the page pageIndex (page 1 on a refresh). */
    protected void onRefresh() {
        // The default chain onRefresh, onListRefresh, refreshData, loadData ends in an empty
        // method, so a subclass overrides whichever of these names it uses.
        onListRefresh();
    }

    protected void onListRefresh() {
        refreshData();
    }

    protected void refreshData() {
        loadData();
    }

    protected void loadData() {
    }

    /** Loads the next page (pageIndex is already advanced). */
    protected void onLoadMore() {
        onListLoadMore();
    }

    protected void onListLoadMore() {
        loadMore();
    }

    protected void loadMore() {
        // By default the next page goes through the same loader as a refresh, which reads the
        // already advanced pageIndex.
        onRefresh();
    }

    protected String getRefreshKey() {
        return getRefreshTimeKey();
    }

    protected String getRefreshTimeKey() {
        // Each screen class gets its own key from its simple name; instances of one class share
        // that key.
        return getClass().getSimpleName();
    }

    protected void initRefreshTime() {
        if (refreshTimeKey == null) {
            refreshTimeKey = getRefreshKey();
        }
    }

    protected String getEmptyText() {
        return null;
    }

    /** Whether rows of the month stand under a month heading; the base list has none. */
    protected boolean checkMonth(int month) {
        return false;
    }

    protected void initHeaderView() {
    }

    protected void addSummaryHeader() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    // ---- title and menus ----

    public void setListAdapter(BaseAdapter adapter) {
        listAdapter = adapter;
        listView.setAdapter(adapter);
    }

    public void bindListAdapter(BaseAdapter adapter) {
        setListAdapter(adapter);
    }

    public void setListTitle(String title) {
        setTitleText(title);
    }

    public void setSimpleTitle(String title) {
        setTitleText(title);
        // Drops any custom title view, such as a menu title set by setMenuTitle.
        getTitleBar().setCustomView(null);
    }

    public void setHeaderRightText(String text) {
        setRightText(text);
    }

    public void setHeaderRightClickListener(View.OnClickListener listener) {
        setRightClickListener(listener);
    }

    /** An icon on the right of the title bar. */
    public void setRightButton(int iconRes, View.OnClickListener listener) {
        android.widget.ImageView icon = new android.widget.ImageView(this);
        icon.setImageResource(iconRes);
        icon.setScaleType(android.widget.ImageView.ScaleType.CENTER);
        getTitleBar().setRightView(icon);
        setRightClickListener(listener);
    }

    public void registerCloseAction(String action) {
        registerFinishReceiver(action);
    }

    public void setNoDataVisibility(int visibility) {
        emptyView.setVisibility(visibility);
    }

    /** The title as a menu button: a click opens the menu. */
    public void setMenuTitle(String title) {
        // A fresh title view is inflated on every call and replaces the previous custom view.
        TextView titleView = (TextView) LayoutInflater.from(this).inflate(com.obrorio.yylc.R.layout.core_menu_title, null);
        titleView.setText(title);
        titleView.setOnClickListener(new MenuTitleClickListener(this));
        getTitleBar().setCustomView(titleView);
    }

    public void setDropDownTitle(String title) {
        setMenuTitle(title);
    }

    public void setMenuItems(ArrayList<DropDownListItemInfo> items) {
        menuItems = items;
    }

    public void setDropDownItems(ArrayList<DropDownListItemInfo> items) {
        setMenuItems(items);
    }

    public void setDropDownInfo(DropDownMultiListInfo info) {
        dropDownInfo = info;
    }

    /** Opens the title menu under the anchor: the menu items, or the groups and their sub-items. */
    public void showDropDownMenu(View anchor) {
        // names and picks run in parallel: popup entry i shows names[i] and reports picks[i] as
        // its group and sub-item.
        List<String> names = new ArrayList<String>();
        final List<int[]> picks = new ArrayList<int[]>();
        // Grouped data takes precedence over the flat menu items; with neither set, the popup
        // opens empty.
        if (dropDownInfo != null) {
            for (int g = 0; g < dropDownInfo.datas.size(); g++) {
                DropDownMultiListInfo.MainTitleItemInfo group = dropDownInfo.datas.get(g);
                // A group without sub-items is one entry, while a group with sub-items lists only
                // those. E.g. groups A (none) and B (x, y) give A, B · x, B · y with picks {0,-1},
                // {1,0}, {1,1}.
                if (group.subTitles.isEmpty()) {
                    names.add(group.title);
                    picks.add(new int[]{g, -1});
                }
                for (int s = 0; s < group.subTitles.size(); s++) {
                    names.add(group.title + " · " + group.subTitles.get(s).subTitle);
                    picks.add(new int[]{g, s});
                }
            }
        } else if (menuItems != null) {
            for (int i = 0; i < menuItems.size(); i++) {
                names.add(menuItems.get(i).name);
                picks.add(new int[]{i, -1});
            }
        }
        ListPopupWindow popup = new ListPopupWindow(this);
        popup.setAnchorView(anchor);
        popup.setAdapter(new android.widget.ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        popup.setOnItemClickListener(new MenuItemClickListener(this, popup, picks));
        popup.show();
    }

    /** The user picked menu entry (group, sub-item; -1 when the group has none). */
    void onMenuPicked(int group, int sub) {
        // The flat branch needs menuItems to be set, and group is then the index of the picked
        // item.
        if (dropDownInfo != null) {
            selectDropDownItem(group, sub);
            onDropDownSelected(true, group, sub);
        } else {
            for (int i = 0; i < menuItems.size(); i++) {
                // Exactly the picked item ends up selected, and the title shows its name.
                menuItems.get(i).isSelected = i == group;
            }
            setMenuTitle(menuItems.get(group).name);
            onMenuSelected(group);
        }
    }

    /** Marks the entry selected and shows it in the title. */
    public void selectDropDownItem(int group, int sub) {
        for (int g = 0; g < dropDownInfo.datas.size(); g++) {
            DropDownMultiListInfo.MainTitleItemInfo item = dropDownInfo.datas.get(g);
            // Exactly one group is selected, and a sub-item only within that group; sub -1 leaves
            // all sub-items unselected.
            item.isSelected = g == group;
            for (int s = 0; s < item.subTitles.size(); s++) {
                item.subTitles.get(s).isSelected = g == group && s == sub;
            }
        }
        updateDropDownTitle(group, sub);
    }

    protected void updateDropDownTitle(int group, int sub) {
        DropDownMultiListInfo.MainTitleItemInfo item = dropDownInfo.datas.get(group);
        // A sub-item index out of range, such as -1, shows the group's title instead.
        setDropDownTitle(sub >= 0 && sub < item.subTitles.size() ? item.subTitles.get(sub).subTitle : item.title);
    }

    protected void onDropDownSelected(boolean isFilterSelected, int group, int sub) {
    }

    protected void onMenuSelected(int index) {
        onTypeSelected(index);
    }

    protected void onTypeSelected(int index) {
    }

    // ---- the default rows ----

    int getRowCount() {
        return dataList.size();
    }

    T getRow(int position) {
        return dataList.get(position);
    }
}
