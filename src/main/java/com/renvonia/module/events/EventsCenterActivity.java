/*
 * Shows events as a pull-to-refresh list fed by the view model's LiveData. A refresh resets the
 * view model to the online type and loads the first page; firstPageData replaces the list, and
 * moreData appends pages asked for by scroll loading or a footer tap. When online events run out,
 * a type-1 entry row is appended; tapping it calls loadOldEvents, and oldEventsSwitched drops the
 * last row and turns the footer back on so offline pages follow, headed by a type-2 title row.
 * Header data fills the title bar, and enabled items open a route or web page on tap.
 */
package com.renvonia.module.events;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.renvonia.common.adapter.RecyclerAdapterHelper;
import com.renvonia.common.adapter.auto.AutoQuickRecyclerMultiAdapter;
import com.renvonia.common.adapter.auto.OnLoadingListener;
import com.renvonia.common.base.image.ImageLoader;
import com.renvonia.common.base.view.SalesPromotionView;
import com.renvonia.common.base.web.biz.activity.BizWebViewActivity;
import com.renvonia.common.router.Router;
import com.renvonia.module.base.page.BizPullRefreshActivity;
import com.renvonia.module.events.eventquery.eventmodel.EventsHeader;
import com.renvonia.module.events.eventquery.eventmodel.EventsPage;
import com.renvonia.module.home.R;
import com.syvilor.common.ui.click.DebouncedClickListener;
import com.syvilor.common.util.StringUtils;

import java.util.List;

/**
 * 活动中心列表页
 */
public class EventsCenterActivity extends BizPullRefreshActivity<EventsCenterViewModel> {
    private RecyclerView actionList;
    /**
     * Holds real events plus marker rows, which are bare EventItem objects with only itemType set.
     */
    private AutoQuickRecyclerMultiAdapter<EventsPage.EventItem> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_events_center;
    }

    @Override
    protected void onLoadPage(int pageIndex) {
        // Resets the type and flag the observers read, so a pull-to-refresh restarts from the
        // online list even after old events were shown.
        getViewModel().currentType = getViewModel().onlineType;
        getViewModel().oldEventsShown = false;
        getViewModel().loadEvents(pageIndex);
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        actionList = findViewById(R.id.action_list);
    }

    @Override
    public void afterViewBind(View viewRoot, Bundle savedInstanceState) {
        adapter = new AutoQuickRecyclerMultiAdapter<EventsPage.EventItem>(this) {

            @Override
            protected void onBindItem(int position, RecyclerAdapterHelper helper, EventsPage.EventItem item) {
                // Type 1 is the old-events entry and type 0 a real event; type-2 title rows need
                // no binding.
                if (helper.getItemViewType() == 1) {
                    helper.getItemView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getViewModel().loadOldEvents();
                        }
                    });
                } else if (helper.getItemViewType() == 0 && item != null) {
                    helper.setText(R.id.acil_tv_content, item.content);
                    ImageLoader.load((ImageView) helper.getView(R.id.acil_iv_action), item.imageUrl, R.drawable.load_events_pic_bg);
                    SalesPromotionView salesPromotionView = (SalesPromotionView) helper.getView(R.id.acil_action_tip);
                    // Hidden first because rows are recycled, so a reused view cannot keep the
                    // previous item's promotion tag.
                    salesPromotionView.setVisibility(View.GONE);
                    salesPromotionView.setTextSize(getResources().getDimension(R.dimen.centeraction_promotion_size));
                    if (StringUtils.isNotEmpty(item.promotion)) {
                        salesPromotionView.setText(item.promotion);
                        salesPromotionView.setVisibility(View.VISIBLE);
                    } else {
                        salesPromotionView.setVisibility(View.GONE);
                    }
                    // Only items with status "ENABLED" get a listener; the listener checks the
                    // status again when clicked.
                    if ("ENABLED".equals(item.status)) {
                        helper.getItemView().setClickable(true);
                        helper.getItemView().setOnClickListener(new ActionClickListener(item));
                    } else {
                        helper.getItemView().setClickable(false);
                    }
                }
            }

            @Override
            protected int getItemType(int position) {
                // Every row, marker rows included, carries an itemType, so this item must not be
                // null.
                EventsPage.EventItem item = adapter.getItem(position);
                return item.itemType;
            }

            @Override
            protected void registerItemTypes() {
                // 0：活动，1：查看历史活动入口，2：历史活动标题
                addItemType(0, R.layout.events_center_item_layout);
                addItemType(1, R.layout.check_old_events_layout);
                addItemType(2, R.layout.events_center_old_item);
            }
        };
        actionList.setAdapter(adapter);
        actionList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Scrolling to the end asks for the page after the view model's pageNum.
        adapter.setOnLoadingListener(new OnLoadingListener() {
            @Override
            public void onLoading() {
                getViewModel().loadEvents(getViewModel().pageNum + 1);
            }
        });
        // A footer tap asks for the same next page, for example after showError; the debounce
        // keeps quick taps from sending duplicate loads.
        adapter.setFooterClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                getViewModel().loadEvents(getViewModel().pageNum + 1);
            }
        });
        // Starts the first load through the refresh layout.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onViewModelObserver() {
        super.onViewModelObserver();
        getViewModel().headerData.observe(this, new Observer<EventsHeader>() {
            @Override
            public void onChanged(@Nullable final EventsHeader header) {
                if (header == null) {
                    return;
                }
                // The header is final so the right button's click uses the route of the header
                // that set it.
                getTitleBar().setTitle(header.title);
                getTitleBar().setRightText(header.buttonText, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Router.execute(header.route);
                    }
                });
            }
        });
        getViewModel().firstPageData.observe(this, new Observer<EventsPage>() {
            @Override
            public void onChanged(@Nullable EventsPage events) {
                if (events == null) {
                    return;
                }
                // A first page always replaces the whole list, marker rows included.
                adapter.clear();
                // An empty first page shows the error view with no footer.
                if (events.items == null || events.items.size() == 0) {
                    adapter.setHasFooter(false);
                    setErrorViewVisible(true);
                } else {
                    setErrorViewVisible(false);
                    // In offline mode the title row goes before the first page's events.
                    if (getViewModel().currentType.equals(getViewModel().offlineType)) {
                        EventsPage.EventItem eventItem = new EventsPage.EventItem();
                        eventItem.itemType = 2;
                        adapter.add(eventItem);
                    }

                    adapter.addAll(events.items);
                    // 当前活动已全部加载，追加查看历史活动入口
                    if (getViewModel().currentType.equals(getViewModel().onlineType) && !events.next) {
                        EventsPage.EventItem eventItem = new EventsPage.EventItem();
                        eventItem.itemType = 1;
                        adapter.add(eventItem);
                        adapter.setHasFooter(false);
                    } else {
                        adapter.setHasFooter(true);
                        adapter.setEndShown(!events.next);
                    }
                }
            }
        });
        getViewModel().moreData.observe(this, new Observer<EventsPage>() {
            @Override
            public void onChanged(@Nullable EventsPage events) {
                // A null page means the load failed; the footer shows the error and a tap on it
                // retries.
                if (events == null) {
                    adapter.showError();
                    return;
                }
                // An empty page ends the list without changing the rows.
                if (events.items == null || events.items.size() == 0) {
                    adapter.showEnd(true);
                } else {
                    // The title row is added only while pageNum is 1, so later offline pages are
                    // appended without another title.
                    if (getViewModel().currentType.equals(getViewModel().offlineType) && getViewModel().pageNum == 1) {
                        EventsPage.EventItem eventItem = new EventsPage.EventItem();
                        eventItem.itemType = 2;
                        adapter.add(eventItem);
                    }
                    adapter.addAll(events.items);
                    // 当前活动已全部加载，追加查看历史活动入口
                    if (getViewModel().currentType.equals(getViewModel().onlineType) && !events.next) {
                        EventsPage.EventItem eventItem = new EventsPage.EventItem();
                        eventItem.itemType = 1;
                        adapter.add(eventItem);
                        adapter.setHasFooter(false);
                    }
                    // Shows the footer's end state once next is false; otherwise loading can
                    // continue.
                    adapter.showEnd(!events.next);
                }
            }
        });
        getViewModel().oldEventsSwitched.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean refreshing) {
                // Edits the adapter's backing list in place and then redraws, dropping the last
                // row, which is the entry row when it was appended last; the Boolean value is not
                // read.
                List<EventsPage.EventItem> data = adapter.getData();
                data.remove(data.size() - 1);
                adapter.notifyDataSetChanged();
                // Turns the footer back on, not in its end state, so scroll loading continues into
                // offline pages.
                adapter.setEndShown(false);
                adapter.setHasFooter(true);
            }
        });
    }

    /**
     * Opens an event's link, chosen by linkType, when its row is tapped.
     */
    class ActionClickListener implements View.OnClickListener {
        private EventsPage.EventItem item;

        ActionClickListener(EventsPage.EventItem item) {
            this.item = item;
        }


        @Override
        public void onClick(View view) {
            if ("ENABLED".equals(item.status)) {
                if ("2".equals(item.linkType)) {//h5
                    if (StringUtils.startsWith(item.url, "yylc://")) {
                        Router.execute(getActivity(), item.url);
                    } else {
                        startActivity(BizWebViewActivity.getIntent(getActivity(), item.url, "活动页"));
                    }
                } else {//native
                    Router.execute(getActivity(), item.url);
                }
            }
        }
    }

    /**
     * Empty, so a loaded page triggers nothing extra here.
     */
    protected void onPageLoaded(int pageIndex) {

    }

    @Override
    protected int getFirstPageIndex() {
        // Page numbering for this list starts at 0.
        return 0;
    }
}
