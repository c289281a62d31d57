/*
 * Runs a balance screen with three parts: a header showing account and available amounts plus
 * expandable withdrawal details, a paged list of records filtered by a selectable kind, and a
 * bottom bar with withdraw and recharge buttons. The activity does not hold the data itself. It
 * sends user actions to mViewModel, and the view model answers through the LiveData streams on
 * mViewState.liveEvents. One observer per stream updates the views. The remain stream carries the
 * first page and the header data. The records stream appends later pages. The kinds-panel stream
 * swaps the list header between the balance head and a plain divider, depending on whether the
 * selected kind is TransferEnum.ALL.
 */
package com.renvonia.module.financing.balance;

import android.arch.lifecycle.Observer;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvonia.common.adapter.ViewHolder;
import com.renvonia.common.adapter.auto.AutoHolderAdapter;
import com.renvonia.common.adapter.auto.OnLoadingListener;
import com.renvonia.common.base.page.DataEmpty;
import com.renvonia.common.base.page.Retry;
import com.renvonia.common.base.page.TitleBar;
import com.renvonia.module.base.page.empty.DataEmptyView;
import com.renvonia.module.base.page.views.networkerror.NetworkErrorController;
import com.renvonia.module.base.page.viewstore.ViewStateActivity;
import com.renvonia.module.base.util.MapUtil;
import com.renvonia.module.base.util.TextViewUtil;
import com.renvonia.module.financing.R;
import com.renvonia.module.financing.balance.data.TransferEnum;
import com.renvonia.module.financing.balance.data.model.KindItem;
import com.renvonia.module.financing.balance.data.model.RecordItem;
import com.renvonia.module.financing.balance.data.model.RemainInfo;
import com.renvonia.module.financing.balance.data.model.WithdrawDetailItem;
import com.renvonia.module.financing.balance.view.BottomFloatButtonView;
import com.renvonia.module.financing.main.common.ArrowDrawables;
import com.renvonia.module.financing.main.common.view.AccountBalanceHelper;
import com.renvonia.module.base.statistics.Tracker;
import com.renvonia.module.service.flow.FlowCallback;
import com.renvonia.module.service.flow.FlowService;
import com.renvonia.common.mis.ServiceLocator;
import com.syvilor.common.pullrefresh.PullRefreshLayout;
import com.syvilor.common.pullrefresh.api.RefreshContext;
import com.syvilor.common.pullrefresh.listener.OnRefreshListener;
import com.syvilor.common.ui.click.DebouncedClickListener;
import com.syvilor.common.ui.widget.SingleLineZoomTextView;
import com.syvilor.common.util.DensityUtils;
import com.syvilor.common.util.StringUtils;

import java.util.List;

/**
 * mViewModel and mViewState come from ViewStateActivity, typed here to the balance view model and
 * its view state. Every observer below reads current values such as transferType, kinds and
 * pageIndex from mViewState.
 */
public class BalanceIndexActivity extends ViewStateActivity<BalanceIndexViewModel, BalanceIndexViewState> {

    /**
     * Backs the dropdown kinds list. The selected flag of each item is set in the kinds-title
     * observer before the items are handed to this adapter.
     */
    private AutoHolderAdapter<KindItem> kindAdapter;
    /**
     * Backs the main record list. Its footer drives paging: the adapter calls the loading
     * listener, and a footer click retries after showError.
     */
    private AutoHolderAdapter<RecordItem> recordAdapter;
    private PullRefreshLayout pullRefreshLayout;
    private ListView listView;
    private TextView titleKindView;
    private View maskView;
    private FrameLayout kindsFrame;
    private ListView kindsList;
    private BottomFloatButtonView remainAmountFloatButton;
    private View emptyLayout;
    /**
     * Balance header inflated by initRemainHead. The list shows it only while the kind is ALL; for
     * other kinds headerDividerView takes its place.
     */
    private View headView;
    /**
     * A 10dp spacer used as the list header for kinds other than ALL.
     */
    private View headerDividerView;
    private SingleLineZoomTextView accountBalanceAmountView;
    private TextView accountBalanceTitleView;
    /**
     * Wraps accountBalanceAmountView; bindRemainData passes the account balance through it instead
     * of setting the text directly.
     */
    private AccountBalanceHelper accountBalanceHelper;
    private ImageView availableMarkView;
    private TextView availableLabelView;
    private TextView availableAmountView;
    private RelativeLayout availableAmountLayout;
    private TextView headTitleView;
    private SingleLineZoomTextView headAmountView;
    private LinearLayout withdrawDetailLayout;
    /**
     * Tapping this view toggles withdrawDetailLayout. bindRemainData enables and disables it
     * depending on whether any withdrawal details exist.
     */
    private View withdrawView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_balance_index;
    }

    /**
     * Looks up the activity-level views that afterViewBind and the observers use. The views inside
     * the list header are looked up separately in initRemainHead, because they belong to a
     * separately inflated layout.
     */
    @Override
    public void bindView(View rootView) {
        pullRefreshLayout = findViewById(R.id.pull_refresh_layout);
        listView = findViewById(R.id.list_view);
        kindsFrame = findViewById(R.id.frameKinds);
        kindsList = findViewById(R.id.listKinds);
        maskView = findViewById(R.id.mask_view);
        remainAmountFloatButton = (BottomFloatButtonView) findViewById(R.id.view_remain_amount_float_button);
        emptyLayout = findViewById(R.id.empty_layout);
    }

    /**
     * Wires both adapters, the title and panel taps, pull-to-refresh and the bottom buttons. The
     * list header is added before setAdapter is called.
     */
    @Override
    public void afterViewBind(View view, Bundle savedInstanceState) {
        // Each kind row shows its name. The selected row also shows the check icon and uses
        // color_06; the others hide the icon and use color_01.
        kindAdapter = new AutoHolderAdapter<KindItem>(this, R.layout.view_pull_down_menu_listview_item) {
            @Override
            protected void convert(int position, ViewHolder holder, KindItem item) {
                TextView typeText = (TextView) holder.getView(R.id.tv_pull_listview_selector_name);
                ImageView typeImage = (ImageView) holder.getView(R.id.iv_pull_listview_selector_check);

                typeText.setText(item.name);
                if (item.selected) {
                    typeImage.setVisibility(View.VISIBLE);
                    typeText.setTextColor(getResources().getColor(R.color.color_06));
                }
                else {
                    typeImage.setVisibility(View.GONE);
                    typeText.setTextColor(getResources().getColor(R.color.color_01));
                }
            }
        };
        kindsList.setAdapter(kindAdapter);
        kindsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // kindsList gets no header views, so the click position i indexes mViewState.kinds
                // directly.
                mViewModel.selectKind(i);
            }
        });
        // The built-in title text is cleared because titleKindView is reused to show the selected
        // kind name, which the kinds-title observer sets.
        TitleBar titleBar = getTitleBar();
        titleBar.setTitle("");
        titleKindView = titleBar.getTitleView();
        titleKindView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                mViewModel.toggleKindsPanel();
            }
        });
        // Tapping the overlay frame around the list sends the same toggle as the title. The open
        // or closed state lives in the view model, and this activity only reacts to
        // observeKindsPanel.
        kindsFrame.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                mViewModel.toggleKindsPanel();
            }
        });

        pullRefreshLayout.setOnRefreshListener(refreshListener);
        // Must run before addHeaderView, because headView is created inside initRemainHead and is
        // null until then.
        initRemainHead();
        listView.addHeaderView(headView);

        // Record rows show title, time, amount and status. The middle line appears only when there
        // is a remark.
        recordAdapter = new AutoHolderAdapter<RecordItem>(this, R.layout.view_common_record_list_item) {
            @Override
            protected void convert(int position, ViewHolder holder, RecordItem item) {
                View divider = (View) holder.getView(R.id.view_record_list_item_divider);
                TextView leftTopText = (TextView) holder.getView(R.id.tv_record_list_item_left_top);
                TextView leftMiddleText = (TextView) holder.getView(R.id.tv_record_list_item_left_middle);
                TextView leftBottomText = (TextView) holder.getView(R.id.tv_record_list_item_left_bottom);
                TextView rightTopText = (TextView) holder.getView(R.id.tv_record_list_item_right_top);
                TextView rightMiddleText = (TextView) holder.getView(R.id.tv_record_list_item_right_middle);
                TextView rightBottomText = (TextView) holder.getView(R.id.tv_record_list_item_right_bottom);

                leftTopText.setText(item.title);
                leftBottomText.setText(item.time);
                rightTopText.setText(item.amount);
                rightBottomText.setText(item.statusText);

                // The left and right middle views are shown or hidden together. Only the left one
                // receives the remark text.
                if (!StringUtils.isBlank(item.remark)) {
                    rightMiddleText.setVisibility(View.VISIBLE);
                    leftMiddleText.setVisibility(View.VISIBLE);
                    leftMiddleText.setText(item.remark);
                }
                else {
                    leftMiddleText.setVisibility(View.GONE);
                    rightMiddleText.setVisibility(View.GONE);
                }

                // The amount is coloured color_06 when flowType equals "I". Any other value,
                // including null, gets the fixed colour.
                if (StringUtils.equals(item.flowType, "I")) {
                    rightTopText.setTextColor(getResources().getColor(R.color.color_06));
                }
                else {
                    rightTopText.setTextColor(Color.parseColor("#4B5E86"));
                }

                // Position is the adapter position, which does not count list header views. The
                // first record (position 0) hides its top divider; position 1 and later show it.
                divider.setVisibility(position != 0 ? View.VISIBLE : View.GONE);
            }
        };
        // Requests the page after the last one loaded. For example, with pageIndex 2 this loads
        // page 3. The footer click below does the same, so a failed page can be retried.
        recordAdapter.setOnLoadingListener(new OnLoadingListener() {
            @Override
            public void onLoading() {
                mViewModel.loadRecords(mViewState.pageIndex + 1);
            }
        });
        recordAdapter.setFooterClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                mViewModel.loadRecords(mViewState.pageIndex + 1);
            }
        });

        listView.setAdapter(recordAdapter);
        remainAmountFloatButton = (BottomFloatButtonView) findViewById(R.id.view_remain_amount_float_button);
        // Both buttons start disabled. Only bindRemainData enables them, and only for the ALL
        // kind, using leftEnabled and rightEnabled from the data.
        remainAmountFloatButton.setLeftEnabled(false);
        remainAmountFloatButton.setRightEnabled(false);
        // The left text labels withdrawal and the right text labels recharge, matching
        // onWithdrawClick and onRechargeClick.
        remainAmountFloatButton.setButtonTexts("提现", "充值");
        remainAmountFloatButton.setLeftButton(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                mViewModel.onWithdrawClick();
            }
        });
        remainAmountFloatButton.setRightButton(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                mViewModel.onRechargeClick();
            }
        });
    }

    /**
     * Created lazily inside activity_common_float_layout and cached in the inherited dataEmptyView
     * field, so later calls reuse one instance.
     */
    @Override
    public DataEmpty getDataEmpty() {
        if (dataEmptyView == null) {
            dataEmptyView = new DataEmptyView((ViewGroup) getRootView().findViewById(R.id.activity_common_float_layout));
        }

        return dataEmptyView;
    }

    /**
     * Lazily creates and caches the network error view in the same float layout, the same way
     * getDataEmpty does.
     */
    @Override
    public Retry getRetry() {
        if (retryView == null) {
            retryView = new NetworkErrorController((ViewGroup) getRootView().findViewById(R.id.activity_common_float_layout));
        }

        return retryView;
    }

    /**
     * Registers one observer per liveEvents stream, each tied to this activity's lifecycle.
     */
    @Override
    public void onViewModelObserver() {
        // A true value means the kinds list is ready to show in the title. False or null leaves
        // the title untouched.
        mViewState.liveEvents.observeKindsTitle(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isVisible) {

                if (isVisible != null && isVisible) {
                    List<KindItem> kinds = mViewState.kinds;

                    // With no kinds list, the title view is hidden entirely and the adapter is
                    // left as it was.
                    if (kinds == null) {
                        titleKindView.setVisibility(View.GONE);
                        return;
                    }

                    if (kinds.size() <= 1) { // 仅有一个分类时不可点击切换
                        titleKindView.setClickable(false);
                        titleKindView.setCompoundDrawables(null, null, null, null);
                    }
                    else {
                        titleKindView.setClickable(true);
                        titleKindView.setCompoundDrawables(null, null, ArrowDrawables.getArrowDrawable(getApplicationContext(), true), null);
                        titleKindView.setCompoundDrawablePadding(5);
                    }

                    titleKindView.setVisibility(View.VISIBLE);

                    // Marks as selected the kind whose type equals the current transferType and
                    // puts its name in the title. If none matches, nothing is checked and the
                    // title keeps its old text. If several match, the last match's name stays in
                    // the title.
                    for (int i = 0; i < kinds.size(); i++) {
                        if (kinds.get(i).type == mViewState.transferType.getIntValue()) {
                            kinds.get(i).selected = true;
                            titleKindView.setText(kinds.get(i).name);
                        }
                        else {
                            kinds.get(i).selected = false;
                        }
                    }

                    // Items are replaced rather than merged, so a repeated event does not
                    // duplicate rows.
                    kindAdapter.clear();
                    kindAdapter.setItems(kinds);
                    kindAdapter.notifyDataSetChanged();
                }
            }
        });

        // True opens the kinds panel and false closes it. Closing is also the moment the list
        // header and bottom bar are switched to suit the kind that is now selected.
        mViewState.liveEvents.observeKindsPanel(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isSelectedMode) {
                if (isSelectedMode != null && isSelectedMode) {

                    // The false argument gives the arrow shown while the panel is open.
                    titleKindView.setCompoundDrawables(null, null, ArrowDrawables.getArrowDrawable(getApplicationContext(), false), null);
                    kindsFrame.setVisibility(View.VISIBLE);
                    maskView.setVisibility(View.VISIBLE);

                    // The mask fades in with the show animation while the list slides in with
                    // push_down_in. kindsFrame is made visible first so both animations can be
                    // seen.
                    Animation anim = AnimationUtils.loadAnimation(com.renvonia.module.financing.balance.BalanceIndexActivity.this, R.anim.show);

                    maskView.startAnimation(anim);
                    kindsList.setVisibility(View.VISIBLE);

                    anim = AnimationUtils.loadAnimation(com.renvonia.module.financing.balance.BalanceIndexActivity.this, R.anim.push_down_in);
                    kindsList.startAnimation(anim);
                }
                else {
                    titleKindView.setCompoundDrawables(null, null, ArrowDrawables.getArrowDrawable(getApplicationContext(), true), null);
                    Animation pushUpOutAnim = AnimationUtils.loadAnimation(com.renvonia.module.financing.balance.BalanceIndexActivity.this, R.anim.push_up_out);
                    // kindsFrame is hidden only when the push-up animation ends, so the list stays
                    // drawn while it slides out.
                    pushUpOutAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            kindsFrame.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });

                    kindsList.startAnimation(pushUpOutAnim);

                    Animation hiddenAnim = AnimationUtils.loadAnimation(com.renvonia.module.financing.balance.BalanceIndexActivity.this, R.anim.hidden);
                    maskView.startAnimation(hiddenAnim);
                    // The empty view is hidden on close; the remain observer shows it again if the
                    // reloaded result has no records.
                    emptyLayout.setVisibility(View.GONE);

                    // Swaps the header to suit the kind. The count check keeps a header from being
                    // added twice. Example: going from ALL to another kind removes headView, the
                    // count drops from 1 to 0, and the divider is added. Closing again with ALL
                    // selected removes the divider, which is not present, so the count stays 1 and
                    // nothing is added.
                    if (mViewState.transferType == TransferEnum.ALL) {
                        listView.removeHeaderView(headerDividerView);

                        if (listView.getHeaderViewsCount() == 0) {
                            listView.addHeaderView(headView);
                        }

                        remainAmountFloatButton.setVisibility(View.VISIBLE);
                    }
                    else {
                        listView.removeHeaderView(headView);

                        if (listView.getHeaderViewsCount() == 0) {
                            listView.addHeaderView(headerDividerView);
                        }

                        remainAmountFloatButton.setVisibility(View.GONE);
                    }
                }
            }
        });

        // On a refresh request, the footer and the current rows are dropped before page 1 is
        // requested, so stale rows are not shown alongside the reload.
        mViewState.liveEvents.observeRefresh(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isRefresh) {
                if (isRefresh != null && isRefresh) {
                    recordAdapter.setHasFooter(false);
                    recordAdapter.clear();
                    mViewModel.loadRecords(1);
                }
            }
        });

        // Delivers the first page together with the header data. A null result stops the refresh
        // spinner and leaves the list and header as they were.
        mViewState.liveEvents.observeRemain(this, new Observer<RemainInfo>() {
            @Override
            public void onChanged(@Nullable RemainInfo info) {
                if (info == null) {
                    pullRefreshLayout.finishRefresh();
                    return;
                }

                // This result replaces the list, so old rows are cleared before the new ones are
                // set.
                recordAdapter.clear();

                // With no records and the ALL kind, the empty view stays hidden, leaving the
                // header and bottom bar on screen. For other kinds it is centred vertically, and a
                // value of 0 clears its bottom-alignment rule.
                if (info.records == null || info.records.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) emptyLayout.getLayoutParams();
                    if (mViewState.transferType == TransferEnum.ALL) {
                        emptyLayout.setVisibility(View.GONE);
                    }
                    else {
                        lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                    }
                    emptyLayout.setLayoutParams(lp);
                    recordAdapter.setHasFooter(false);
                }
                else {
                    emptyLayout.setVisibility(View.GONE);
                    recordAdapter.setItems(info.records);
                    // The footer, which triggers loading of the next page, is shown only when
                    // info.next is true.
                    recordAdapter.setHasFooter(info.next);
                }

                // The spinner is stopped before the header is rebound, and it is stopped even when
                // the list is empty.
                pullRefreshLayout.finishRefresh();
                bindRemainData(info);
            }
        });

        // Delivers pages after the first. A null result puts the footer into its error state,
        // where a click retries. An empty page appends nothing and leaves the footer state as it
        // was.
        mViewState.liveEvents.observeRecords(this, new Observer<RemainInfo>() {
            @Override
            public void onChanged(@Nullable RemainInfo info) {
                if (info == null) {
                    recordAdapter.showError();
                    return;
                }

                if (info.records != null && info.records.size() != 0) {
                    recordAdapter.addAll(info.records);
                    recordAdapter.setHasFooter(info.next);
                }
            }
        });

        // The params map carries "listener", "action" and "sourcePage". These are passed to
        // FlowService.startFlow, with empty strings for the other arguments.
        mViewState.liveEvents.observeNavigation(this, new Observer<MapUtil>() {
            @Override
            public void onChanged(@Nullable MapUtil params) {
                if (params != null) {
                    FlowCallback flowListener = (FlowCallback) params.getObject("listener");
                    ServiceLocator.get(FlowService.class).startFlow(com.renvonia.module.financing.balance.BalanceIndexActivity.this,
                            params.getString("action"), "", "", "", params.getString("sourcePage"), "", flowListener);
                }
            }
        });
    }

    /**
     * Inflates the balance header with no parent so that the ListView can take it as a header
     * view. Also finds its child views, hooks up the mark and withdraw taps, and builds the
     * divider header used for the other kinds.
     */
    private void initRemainHead() {
        headView = getLayoutInflater().inflate(R.layout.remain_head, null);
        accountBalanceTitleView = (TextView) headView.findViewById(R.id.account_balance_title_view);
        // Default title text; bindRemainData may replace the head title for the ALL kind.
        accountBalanceTitleView.setText("账户余额(元)");

        availableLabelView = (TextView) headView.findViewById(R.id.tv_remain_head_available_label);

        accountBalanceAmountView = (SingleLineZoomTextView) headView.findViewById(R.id.account_balance_amount);
        accountBalanceHelper = new AccountBalanceHelper(accountBalanceAmountView);
        availableMarkView = (ImageView) headView.findViewById(R.id.iv_remain_head_available_mark);
        availableMarkView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                mViewModel.onAvailableMarkClick();
            }
        });
        availableAmountView = (TextView) headView.findViewById(R.id.tv_remain_head_available_amount);
        availableAmountLayout = (RelativeLayout) headView.findViewById(R.id.view_remain_head_available_amount);

        headTitleView = (TextView) headView.findViewById(R.id.tv_remain_head_title);
        headAmountView = (SingleLineZoomTextView) headView.findViewById(R.id.tv_remain_head_amount);
        withdrawDetailLayout = (LinearLayout) headView.findViewById(R.id.layout_remain_head_withdraw_detail);
        withdrawView = headView.findViewById(R.id.layout_remain_head_withdraw);
        // Besides toggling the withdrawal details, each tap sends tracking event "33001".
        withdrawView.setOnClickListener(new DebouncedClickListener(0) {
            @Override
            public void onSingleClick(View v) {
                toggleWithdrawDetail();
                Tracker.get(getApplicationContext()).track("33001");
            }
        });

        // The divider is a list header, so it needs AbsListView.LayoutParams. Its 10dp height is
        // converted to pixels by DensityUtils.
        headerDividerView = new View(getApplicationContext());
        headerDividerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(10.0F)));
        headerDividerView.setBackgroundColor(getResources().getColor(R.color.color_10));
    }

    /**
     * The amounts, labels and button states are bound only for the ALL kind. The withdrawal detail
     * rows are rebuilt for every kind.
     */
    private void bindRemainData(RemainInfo info) {

        if (mViewState.transferType == TransferEnum.ALL) {

            accountBalanceHelper.bind(true, info.accountBalance);

            // Title precedence: titleText if it is non-empty, otherwise the default text, and then
            // titleOverride replaces either one when it is non-empty. Example: titleText "A" with
            // titleOverride "B" shows "B".
            if (!StringUtils.isEmpty(info.titleText)) {
                headTitleView.setText(info.titleText);
            }
            else {
                headTitleView.setText("账户余额(元)");
            }

            // An empty label or available amount leaves the text from the previous bind in place
            // rather than clearing it.
            if (!StringUtils.isEmpty(info.availableLabel)) {
                availableLabelView.setText(info.availableLabel);
            }

            if (!StringUtils.isEmpty(info.titleOverride)) {
                headTitleView.setText(info.titleOverride);
            }

            headAmountView.setText(info.remainAmount);
            availableAmountLayout.setVisibility(View.VISIBLE);

            if (!StringUtils.isNullOrEmpty(info.availableAmount)) {
                availableAmountView.setText(info.availableAmount);
            }

            // The mark icon, whose tap calls onAvailableMarkClick, is shown only when markText is
            // non-empty.
            if (StringUtils.isNotEmpty(info.markText)) {
                availableMarkView.setVisibility(View.VISIBLE);
            }
            else {
                availableMarkView.setVisibility(View.GONE);
            }

            remainAmountFloatButton.setLeftEnabled(info.leftEnabled);
            remainAmountFloatButton.setRightEnabled(info.rightEnabled);
        }

        // The details are collapsed and emptied on every bind, so repeated refreshes do not stack
        // up rows.
        withdrawDetailLayout.setVisibility(View.GONE);
        withdrawDetailLayout.removeAllViews();

        // Without details, the amount loses its arrow and the withdraw view stops responding to
        // taps.
        if (info == null || info.withdrawDetails == null || info.withdrawDetails.isEmpty()) { // 无可提现详情
            headAmountView.setCompoundDrawables(null, null, null, null);
            withdrawView.setClickable(false);
            withdrawView.setEnabled(false);
            return;
        }

        withdrawView.setEnabled(true);
        withdrawView.setClickable(true);
        Drawable arrowDrawable = getResources().getDrawable(R.drawable.ic_expand_down_arrow);
        arrowDrawable.setBounds(0, 0, arrowDrawable.getIntrinsicWidth(), arrowDrawable.getIntrinsicHeight());
        headAmountView.setCompoundDrawables(null, null, arrowDrawable, null);
        // Resets the expanded state to match the down arrow and the hidden layout, so the next tap
        // expands the details.
        withdrawDetailExpanded = false;

        for (int i = 0; i < info.withdrawDetails.size(); i++) {
            WithdrawDetailItem detail = info.withdrawDetails.get(i);
            View view = getLayoutInflater().inflate(R.layout.view_remain_head_withdraw_detail_item, null);
            View divider = view.findViewById(R.id.view_remain_head_withdraw_detail_item_divider);
            TextView labelText = (TextView) view.findViewById(R.id.tv_remain_head_withdraw_detail_item_label);
            TextView applyDateText = (TextView) view.findViewById(R.id.tv_remain_head_withdraw_detail_item_apply_date);
            TextView applyAmountText = (TextView) view.findViewById(R.id.tv_remain_head_withdraw_detail_item_apply_amount);
            TextView estimateText = (TextView) view.findViewById(R.id.tv_remain_head_withdraw_detail_item_estimate_date);

            TextViewUtil.setText(applyDateText, detail.applyDate);
            if (!TextUtils.isEmpty(detail.applyAmount)) {
                // The amount is shown with a currency-unit suffix. When the amount is empty, its
                // view is hidden instead.
                applyAmountText.setText(String.format("%s元", detail.applyAmount));
                applyAmountText.setVisibility(View.VISIBLE);
            }
            else {
                applyAmountText.setVisibility(View.GONE);
            }
            TextViewUtil.setText(estimateText, detail.estimateDate);
            TextViewUtil.setText(labelText, detail.label);
            // The first row's divider is INVISIBLE rather than GONE, so it keeps its space while
            // not being drawn.
            divider.setVisibility(i == 0 ? View.INVISIBLE : View.VISIBLE);

            withdrawDetailLayout.addView(view);
        }
    }

    /**
     * Tracks whether the withdrawal details are shown. bindRemainData resets it to false each time
     * it rebuilds the rows.
     */
    private boolean withdrawDetailExpanded;

    /**
     * Flips the expanded state, the arrow direction and the layout visibility together. setBounds
     * is needed because setCompoundDrawables draws a drawable using its bounds.
     */
    private void toggleWithdrawDetail() {
        if (withdrawDetailExpanded) {
            withdrawDetailExpanded = false;
            Drawable arrowDrawable = getResources().getDrawable(R.drawable.ic_expand_down_arrow);
            arrowDrawable.setBounds(0, 0, arrowDrawable.getIntrinsicWidth(), arrowDrawable.getIntrinsicHeight());
            headAmountView.setCompoundDrawables(null, null, arrowDrawable, null);
            withdrawDetailLayout.setVisibility(View.GONE);
        }
        else {
            withdrawDetailExpanded = true;
            Drawable arrowDrawable = getResources().getDrawable(R.drawable.ic_expand_up_arrow);
            arrowDrawable.setBounds(0, 0, arrowDrawable.getIntrinsicWidth(), arrowDrawable.getIntrinsicHeight());
            headAmountView.setCompoundDrawables(null, null, arrowDrawable, null);
            withdrawDetailLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pull-to-refresh asks for page 1. The spinner is stopped in the remain observer, both on
     * success and on a null result.
     */
    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshContext ptrContext) {
            mViewModel.loadRecords(1);
        }
    };
}
