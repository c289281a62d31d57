/*
 * Shows the account balance screen: a pull-to-refresh list of balance trade records under a
 * balance header, with a drop-down title menu that switches between three record filters. onCreate
 * builds the title, creates the requester and then wires the views. Pull-to-refresh and scrolling
 * to the end of the list both call requestRemainTrade with a filter code taken from currentTab and
 * a page number from pageNo, and both share tradeCallback. updateBalance fills the header from
 * tradeInfo and decides whether the empty hint shows. The static needRefresh flag makes the next
 * onResume post one delayed refresh.
 */
package com.obrorio.yylc.activity.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.busi.jsondata.account.RemainTradeInfo;
import com.obrorio.yylc.busi.jsondata.account.RemainTradeInfo.RemainTradeItemInfo;
import com.obrorio.yylc.busi.request.RemainInfoRequester;
import com.obrorio.yylc.common.BaseActivity;
import com.obrorio.yylc.common.SpanTextBuilder;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.BaseClickListener;
import com.obrorio.yylc.utility.NoDataNetworkView;
import com.obrorio.yylc.utility.RefreshHeaderLayout;
import com.obrorio.yylc.utility.ResourceHelper;
import com.obrorio.yylc.view.OnRefreshListener;
import com.obrorio.yylc.view.PullListView;
import com.obrorio.yylc.view.SizeAdjustingTextView;
import com.obrorio.yylc.view.YYTopMoneyGrayView;

import java.util.ArrayList;

/**
 * The activity listens to its own list for scrolling and pull-to-refresh, and both paths end in a
 * request for the filter selected by currentTab.
 */
public class RemainAmountActivity extends BaseActivity implements AbsListView.OnScrollListener, OnRefreshListener {
    /**
     * The field is static, so every instance shares it and it outlives this screen. onResume
     * resets it to false right after posting a refresh, so setting it once gives one refresh.
     */
    public static boolean needRefresh = false;
    private View headerView;

    PullListView tradeListView;

    private LinearLayout headerExtraLayout;
    Button bottomButtonLeft;
    Button bottomButtonRight;

    /**
     * 账户余额
     */
    YYTopMoneyGrayView topMoneyView;

    // 账户余额信息
    RemainTradeInfo tradeInfo;

    /**
     * Holds the visible item count from the last onScroll and is used only to derive
     * lastVisibleIndex.
     */
    private int visibleCount;

    /**
     * Created in onCreate before initViews and released in onDestroy; every trade page request
     * goes through it.
     */
    private RemainInfoRequester tradeService;

    // TabBar标题
    TextView titleText;

    //分类条目
    private View filterPanel;

    private ListView tabListView;
    /**
     * Holds the three DebtCatalogItem2 entries built in initTabs, and an entry's list index is the
     * value stored in currentTab.
     */
    private TabAdapter tabAdapter;

    // 当前所选的TAB
    int currentTab = 0;

    /**
     * 可提现金额辅助说明显示
     */
    ImageView availTipIcon;

    private TextView availAmountText;

    // 锁定余额辅助说明显示
    ImageView impawnTipIcon;

    private TextView impawnLabelText;

    private SizeAdjustingTextView totalFreezeText;

    private LinearLayout impawnLayout;
    private SizeAdjustingTextView withdrawAmountText;
    private SizeAdjustingTextView impawnAmountText;

    /**
     * 网络问题显示layout
     */
    NoDataNetworkView noDataView;
    /**
     * updateBalance shows this hint only when tradeItems is empty and a tab other than the first
     * is selected; switchTab hides it on every change.
     */
    private View emptyHintView;

    // 交易记录列表的adapter
    TradeAdapter tradeAdapter;
    // 交易记录
    ArrayList<RemainTradeItemInfo> tradeItems = new ArrayList<RemainTradeItemInfo>();

    // 页码
    private int pageNo = 1;

    String requestKey = null;

    // 是否还有下页
    boolean hasMore = false;

    // 用于加载下一页动画的view
    View footerLoadingView;

    /**
     * 启动活动RemainAmountActivity Intent实例
     */
    public static Intent createIntent(Context context) {
        // An explicit intent with no extras, since onCreate reads nothing from its caller.
        Intent intent = new Intent();
        intent.setClass(context, RemainAmountActivity.class);
        return intent;
    }

    /**
     * Field initializers run at construction, before onCreate, so this listener exists when
     * initTabs attaches it.
     */
    private AdapterView.OnItemClickListener tabItemClickListener = new TabItemClickListener(RemainAmountActivity.this);


    /**
     * 切换Tab
     *
     * @param idx 切换到第几tab
     */
    void switchTab(int idx) {
        // 取消之前所选Tab的选中效果
        DebtCatalogItem2 oldItem = (DebtCatalogItem2) tabAdapter.getItem(currentTab);
        // currentTab must still hold the old index here, because the old item is unselected before
        // currentTab is overwritten; reordering these steps would leave two items marked selected.
        oldItem.selected = false;

        // 设置新的Tab选中
        currentTab = idx;
        DebtCatalogItem2 newItem = (DebtCatalogItem2) tabAdapter.getItem(currentTab);
        newItem.selected = true;
        // Redraws the tab list so the selection mark moves to the new item.
        tabAdapter.notifyDataSetChanged();

        // 切换tab，收起下拉板块
        toggleFilterPanel();

        // 设置标题
        titleText.setText(newItem.title);

        // 隐藏空数据提示
        emptyHintView.setVisibility(View.GONE);

        // 首项显示账户余额头部
        if (currentTab == 0) {
            // Only the first tab shows the balance header and its extra layout; the other two tabs
            // show records alone.
            headerView.setVisibility(View.VISIBLE);
            headerExtraLayout.setVisibility(View.VISIBLE);
        } else {
            headerView.setVisibility(View.GONE);
            headerExtraLayout.setVisibility(View.GONE);
        }

        //清空之前数据
        tradeItems.clear();
        // Clearing and then notifying empties the list at once, so rows from the previous filter
        // do not appear under the new title; no new page is requested here.
        tradeAdapter.notifyDataSetChanged();

        if (idx == 0) {
            showNoDataView(0);

        } else {
            showNoDataView(4);
        }
    }

    /**
     * 初始化界面元素
     */
    private void initViews() {
        // Runs after initTitleView, because it attaches clickListener to titleText, which that
        // method creates.
        filterPanel = findViewById(R.id.remain_sort_panel);
        tabListView = (ListView) findViewById(R.id.remain_list_tabs);
        tradeListView = (PullListView) findViewById(R.id.trade_list_view);

        headerExtraLayout = (LinearLayout) findViewById(R.id.remain_info_extra_layout);

        bottomButtonLeft = (Button) findViewById(R.id.bottom_button_left);
        bottomButtonRight = (Button) findViewById(R.id.bottom_button_right);

        RefreshHeaderLayout refreshLayout = new RefreshHeaderLayout(this, "refreshtime_remain_info", 0);
        refreshLayout.setArrowResource(R.drawable.refresh_arrow);
        tradeListView.setTopLoadingLayout(refreshLayout);
        tradeListView.setOnRefreshListener(this);

        tradeListView.setTopLoadingBackColor(Color.TRANSPARENT);

        // Scroll events keep lastVisibleIndex current and drive the next-page trigger in
        // onScrollStateChanged.
        tradeListView.setOnScrollListener(this);

        // 加载完成但没有数据的提示
        emptyHintView = findViewById(R.id.remain_hint_text);
        footerLoadingView = getLayoutInflater().inflate(R.layout.base_item_loading, null);

        tradeAdapter = new TradeAdapter(this);

        // initHeaderViews must run before addHeaderView because it inflates headerView, and both
        // header and footer are added before setAdapter, which older ListView versions require.
        initHeaderViews();

        tradeListView.addHeaderView(headerView);

        // An alpha of 178 out of 255 leaves both bottom buttons about 70% opaque.
        bottomButtonLeft.getBackground().setAlpha(178);
        bottomButtonRight.getBackground().setAlpha(178);

        footerLoadingView.setPadding(0, 0, 0, ResourceHelper.getDimensionPixelSize(getApplicationContext(),
                R.dimen.base_loading_foot_padding_bottom));
        // With one header and this footer, list positions run header at 0, records at 1..count and
        // the footer at count+1, and onScrollStateChanged relies on this layout.
        tradeListView.addFooterView(footerLoadingView);

        tradeListView.setAdapter(tradeAdapter);
        tradeListView.setSelector(R.drawable.comm_item_list_selector);

        filterPanel.setOnClickListener(clickListener);
        // 点击标题
        titleText.setOnClickListener(clickListener);

        bottomButtonLeft.setOnClickListener(clickListener);
        bottomButtonRight.setOnClickListener(clickListener);

        // The Handler is created on the UI thread, so the runnable runs there about 100 ms after
        // initViews.
        new Handler().postDelayed(new InitDelayRunnable(
                RemainAmountActivity.this), 100);

        initEmptyView();
        // initTabs sets tabAdapter, which switchTab reads.
        initTabs();
    }

    private void initHeaderViews() {
        // Inflated without a parent so it can be added as a list header; every header widget is
        // looked up inside it rather than in the activity layout.
        headerView = getLayoutInflater().inflate(R.layout.item_trade_head_view, null);
        topMoneyView = (YYTopMoneyGrayView) headerView.findViewById(R.id.account_top_view);

        availTipIcon = (ImageView) headerView.findViewById(R.id.available_tip_icon);
        availTipIcon.setOnClickListener(clickListener);

        availAmountText = (TextView) headerView.findViewById(R.id.account_total_amt_text);

        impawnLabelText = (TextView) headerView.findViewById(R.id.total_freeze_label);
        totalFreezeText = (SizeAdjustingTextView) headerView.findViewById(R.id.total_freeze_text);
        impawnLayout = (LinearLayout) headerView.findViewById(R.id.total_impawn_layout);

        withdrawAmountText = (SizeAdjustingTextView) headerView.findViewById(R.id.withdraw_amt_text);

        impawnTipIcon = (ImageView) headerView.findViewById(R.id.impawn_tip_icon);
        impawnTipIcon.setOnClickListener(clickListener);

        impawnAmountText = (SizeAdjustingTextView) headerView.findViewById(R.id.total_impawn_amt_text);
        topMoneyView.setTitle("账户余额（元）");
        topMoneyView.setIconClickListener(true, clickListener);
    }

    /**
     * 初始化标题内容
     */
    private void initTitleView() {
        // Called from onCreate right after the content layout is set and before initViews. Passing
        // true for the arrow drawable matches the collapsed filter panel, the same state
        // toggleFilterPanel restores when closing.
        View titleView = this.getLayoutInflater().inflate(R.layout.yy_module_title_layout, null);
        titleText = (TextView) titleView.findViewById(R.id.module_title_text);
        // The drawable padding is 10 dp, converted to pixels for this screen's density.
        titleText.setCompoundDrawablePadding(AccountSecurity.dpToPx(getApplicationContext(), 10.0F));
        titleText.setCompoundDrawables(null, null, AccountSecurity.getArrowDrawable(getApplicationContext(), true), null);
        // The title view takes the title bar's centre.
        getTitleBar().setCustomView(titleView);
        titleText.setText("账户余额");
    }

    /**
     * 初始化空提示界面
     */
    private void initEmptyView() {
        noDataView = (NoDataNetworkView) findViewById(R.id.debt_nodata_layout);
        noDataView.setOnClickListener(new NoDataRetryListener(
                RemainAmountActivity.this));
    }

    /**
     * 初始化分类
     */
    private void initTabs() {
        ArrayList<DebtCatalogItem2> items = new ArrayList<DebtCatalogItem2>();
        items.add(new DebtCatalogItem2("账户余额", null, "", true));
        items.add(new DebtCatalogItem2("收入明细", null, "", false));
        items.add(new DebtCatalogItem2("支出明细", null, "", false));

        tabAdapter = new TabAdapter(this, items);
        tabListView.setAdapter(tabAdapter);
        tabListView.setOnItemClickListener(tabItemClickListener);
    }

    /**
     * 收起或展开下拉分类面板
     */
    final void toggleFilterPanel() {
        // The arrow flag true goes with a hidden panel and false with a shown one. When hiding,
        // the dismiss animation starts before the view goes GONE; when showing, the view is made
        // VISIBLE first so the show animation has something to draw.
        if (filterPanel.getVisibility() == View.VISIBLE) {
            Animation dismissAnim = AnimationUtils.loadAnimation(this,
                    R.anim.ky_dropup_dismiss);
            filterPanel.startAnimation(dismissAnim);
            titleText.setCompoundDrawables(null, null, AccountSecurity.getArrowDrawable(getApplicationContext(), true), null);
            filterPanel.setVisibility(View.GONE);
        } else {
            titleText.setCompoundDrawables(null, null, AccountSecurity.getArrowDrawable(getApplicationContext(), false), null);
            filterPanel.setVisibility(View.VISIBLE);
            Animation showAnim = AnimationUtils.loadAnimation(this,
                    R.anim.ky_dropup_show);
            filterPanel.startAnimation(showAnim);
        }
    }

    /**
     * Reads tradeInfo only when the first tab is selected, so tradeInfo must be set before this
     * runs on that tab; the empty-hint part runs for every tab.
     */
    final void updateBalance() {
        if (currentTab == 0) {
            topMoneyView.setMoney(true, tradeInfo.balance);
            availAmountText.setText(tradeInfo.availWithdrawAmount);
            // With hasImpawn set, the freeze label becomes two styled parts and the breakdown
            // shows total, locked and withdrawing amounts. Without it, the breakdown is hidden and
            // the single freeze figure shows the withdrawing amount.
            if (tradeInfo.hasImpawn) {
                impawnLayout.setVisibility(View.VISIBLE);
                // The builder receives the full label, followed by each of its two substrings with
                // a colour and a size value.
                impawnLabelText.setText(SpanTextBuilder.build("冻结余额（元）提现中余额+锁定余额",
                        "冻结余额（元）", getResources().getColor(R.color.base_light_gray),
                        getResources().getDimensionPixelOffset(R.dimen.font_msmall),
                        "提现中余额+锁定余额", getResources().getColor(R.color.base_main_gray),
                        getResources().getDimensionPixelOffset(2131231222)));
                totalFreezeText.setText(tradeInfo.totalFreezeAmount);
                impawnAmountText.setText(tradeInfo.impawnAmount);
                withdrawAmountText.setText(tradeInfo.withdrawAmount);
            } else {
                impawnLayout.setVisibility(View.GONE);
                impawnLabelText.setText("提现中余额（元）");
                totalFreezeText.setText(tradeInfo.withdrawAmount);
            }

            // 可提现金额的问号图标始终隐藏
            if (!AppUtils.isEmpty(tradeInfo.availWithdrawAmtTip)) {
                availTipIcon.setVisibility(View.GONE);
            } else {
                availTipIcon.setVisibility(View.GONE);
            }

            // The lock tip icon shows only when tradeInfo carries a non-empty impawnAmtTip.
            if (!AppUtils.isEmpty(tradeInfo.impawnAmtTip)) {
                impawnTipIcon.setVisibility(View.VISIBLE);
            } else {
                impawnTipIcon.setVisibility(View.GONE);
            }
        }

        if (tradeItems.isEmpty()) {
            emptyHintView.setVisibility(View.VISIBLE);

            // 设置数据为空提示位置
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) emptyHintView
                    .getLayoutParams();
            // On the first tab the hint stays hidden even with no records, because the balance
            // header is shown there.
            if (currentTab == 0) {
                emptyHintView.setVisibility(View.GONE);
            } else {
                // addRule with -1, which is RelativeLayout.TRUE, centres the hint vertically, and
                // 0 clears any bottom alignment; setLayoutParams then applies the changed rules.
                params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            }
            emptyHintView.setLayoutParams(params);
        } else {
            emptyHintView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载下一页
     */
    private void loadNextPage() {
        // Does nothing while hasMore is false, which is its initial value. pageNo is raised before
        // the request, so with pageNo at 1 the first call asks for page 2; the filter code follows
        // the tab order set in initTabs.
        if (hasMore) {
            // A visible footer also makes onScrollStateChanged return early until the footer is
            // hidden again, so repeated scroll stops do not raise pageNo twice.
            footerLoadingView.setVisibility(View.VISIBLE);

            pageNo++;
            if (currentTab == 0) {
                tradeService.requestRemainTrade("ALL", String.valueOf(pageNo), this, tradeCallback);
            } else if (currentTab == 1) {
                tradeService.requestRemainTrade("I", String.valueOf(pageNo), this, tradeCallback);
            } else {
                tradeService.requestRemainTrade("O", String.valueOf(pageNo), this, tradeCallback);
            }
        }
    }

    // 交易记录请求回调函数
    DataCallback<RemainTradeInfo> tradeCallback = new TradeCallback(this);

    /**
     * Shared by the title, the filter panel, the bottom buttons and the header icons.
     */
    private BaseClickListener clickListener = new ClickListener(
            RemainAmountActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_account_remain_amount);
        initTitleView();

        // Created before initViews wires up the refresh and scroll listeners that call it.
        tradeService = new RemainInfoRequester();

        initViews();

    }

    @Override
    protected void onDestroy() {
        // Releases the requester before the base teardown.
        tradeService.destroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The refresh runs 100 ms later rather than inside onResume. The flag is cleared at once,
        // so later resumes do nothing until it is set again.
        if (needRefresh) {
            new Handler().postDelayed(new RefreshDelayRunnable(this), 100);
            needRefresh = false;
        }
    }

    private int lastVisibleIndex = 0;

    @Override
    public void onScroll(AbsListView arg0, int firstVisibleIndex, int arg2, int arg3) {
        // arg2 is the visible item count. For example, a first visible index of 9 with 3 visible
        // gives lastVisibleIndex 11, which is the footer position for 10 records.
        visibleCount = arg2;
        // 当前屏幕最后一个可见item的索引
        lastVisibleIndex = firstVisibleIndex + visibleCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // count-1 plus one for the header gives the last record's position, and the second plus
        // one steps to the footer, so with 10 records this is 11.
        int lastVisiblePosition = tradeAdapter.getCount() - 1
                + 1 + 1; // 增加headerview的个数
        // Loading starts only once scrolling stops with the footer as the last visible row; a
        // fling past the end triggers nothing until it settles.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && lastVisibleIndex == lastVisiblePosition) {

            if (footerLoadingView.getVisibility() == View.VISIBLE) {
                return;
            }

            loadNextPage();
        }
    }

    @Override
    public void onRefresh() {
        //请求第一页，重新请求
        pageNo = 1;
        // Resets pageNo to 1 and requests the first page for the current filter; tradeItems is not
        // cleared here.
        if (currentTab == 0) {
            tradeService.requestRemainTrade("ALL", String.valueOf(pageNo), this, tradeCallback);
        } else if (currentTab == 1) {
            tradeService.requestRemainTrade("I", String.valueOf(pageNo), this, tradeCallback);
        } else {
            tradeService.requestRemainTrade("O", String.valueOf(pageNo), this, tradeCallback);
        }
    }
}
