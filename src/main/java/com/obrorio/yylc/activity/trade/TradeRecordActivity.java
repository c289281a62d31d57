/*
 * Lists an account's trade records in a pull-to-refresh list with paging, plus a fund filter in
 * the title bar. onCreate builds the title selector first. When the account type is not empty, it
 * then wires the list, the empty view and the fund list request, and posts a runnable to run 100
 * ms later. Refresh and paging both call queryTradeRecords through one shared callback: refresh
 * asks for page 1 and loadMore asks for pageIndex + 1. The filter menu comes from a cached fund
 * list with a leading 全部 entry, and the entry whose code equals accountType is marked selected.
 * Tapping a record opens TradeDetailInforActivity for it.
 */
package com.obrorio.yylc.activity.trade;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.account.DebtCatalogItem2;
import com.obrorio.yylc.activity.account.TabAdapter;
import com.obrorio.yylc.busi.account.AccountLoader;
import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.helper.DataCache;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.busi.jsondata.TradeFundList;
import com.obrorio.yylc.busi.jsondata.trade.TradeRecordInfo;
import com.obrorio.yylc.busi.trade.TradeRequester;
import com.obrorio.yylc.common.BaseActivity;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ClickListener;
import com.obrorio.yylc.utility.NoDataNetworkView;
import com.obrorio.yylc.utility.RefreshHeaderLayout;
import com.obrorio.yylc.view.PullListView;
import com.obrorio.yylc.view.OnRefreshListener;

import java.util.ArrayList;

/**
 * 交易记录
 */
public class TradeRecordActivity extends BaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
        OnRefreshListener
{
	/**
	 * Paging footer. While it is visible, onScrollStateChanged does not start another load.
	 */
	View footerView;
	TextView fundSelectorView;
	PullListView recordList;
	private ListView filterList;
	NoDataNetworkView emptyView;
	FrameLayout filterPanel;
	ImageView backgroundIcon;
	TradeRecordAdapter pageQueue;
	private int visibleCount;

	private TradeRequester recordRequester = new TradeRequester();
	private AccountLoader fundListRequester = new AccountLoader();
	/**
	 * Starts at 1. loadMore asks for the page after it but does not advance it.
	 */
	int pageIndex = 1;
	boolean loadingMore = false;
	/**
	 * onItemClick indexes this list with list positions shifted by one.
	 */
	ArrayList<TradeRecordInfo.TradeRecordItemInfo> records = new ArrayList<TradeRecordInfo.TradeRecordItemInfo>();
	ArrayList<DebtCatalogItem2> fundItems;
	String accountType = "";
	TradeRecordInfo recordInfo;
	TabAdapter fundAdapter;

	public static Intent newIntent(Context context, String accountType)
	{
		Intent intent = new Intent();
		intent.setClass(context, TradeRecordActivity.class);
		intent.putExtra("extra_account_type", accountType);
		return intent;
	}

	ClickListener clickListener = new FilterClickListener(this);

	@Override
	public void onRefresh()
	{
		// Refresh always asks for page 1 and shares recordResponseListener with loadMore, so that
		// one callback receives both first and later pages.
		recordRequester.queryTradeRecords(this, accountType, String.valueOf(1), recordResponseListener);
	}

	private AdapterView.OnItemClickListener fundItemClickListener = new FundItemClickListener(this);

	/**
	 * Marks the fund with the given code as selected and shows its name in the title.
	 */
	private void selectFund(String newCode)
	{
		// Every entry is reset, so only entries whose code equals newCode stay selected. If none
		// match, nothing is selected and the title text is unchanged. If several match, the last
		// one's name is shown.
		for (int i = 0; i < fundItems.size(); ++i)
		{
			if (fundItems.get(i).fundCode.equals(newCode))
			{
				fundItems.get(i).selected = true;
				fundSelectorView.setText(fundItems.get(i).fundName);
			} else
				fundItems.get(i).selected = false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentLayout(2130903310);
		// initTitleBar must run before initListView because it creates fundSelectorView, which
		// initListView and loadFundItems use.
		initTitleBar();

		if (!readIntentExtras())
			AccountSecurity.handleInvalidParams(this);
		else
		{
			// The list is set up only for a valid account type; otherwise handleInvalidParams runs
			// and no list listeners are attached.
			initListView();
			initEmptyView();
			loadFundList();
		}
	}

	private boolean readIntentExtras()
	{
		accountType = getIntent().getStringExtra("extra_account_type");
		return !AppUtils.isEmpty(accountType);
	}

	private void loadFundList()
	{
		fundListRequester.requestTradeFundList(this, new FundListCallback(this));
	}

	private void initTitleBar()
	{
		initFundSelector();
		setNavigationTitle(getString(2131165373));
		setBackListener(new TitleBackListener(this));
	}

	private void initFundSelector()
	{
		View selector = getLayoutInflater().inflate(2130903291, null);
		fundSelectorView = (TextView) selector.findViewById(R.id.trade_record_fund_selector);
		// The padding is 10 dp converted to pixels. The arrow argument true is the closed-panel
		// arrow: toggleFilter uses true when hiding the panel and false when opening it.
		fundSelectorView.setCompoundDrawablePadding(AccountSecurity.dpToPx(getApplicationContext(), 10.0f));
		fundSelectorView.setCompoundDrawables(null, null, AccountSecurity.getArrowDrawable(getApplicationContext(), true), null);
		titleBar.setCustomView(selector);
	}

	private void initEmptyView()
	{
		emptyView = (NoDataNetworkView) findViewById(R.id.trade_record_noresponse);
		emptyView.setOnClickListener(new EmptyViewClickListener(this));
	}

	private void initListView()
	{
		filterPanel = (FrameLayout) findViewById(R.id.trade_record_fund_filter);
		filterList = (ListView) findViewById(R.id.trade_record_fund_list);

		recordList = (PullListView) findViewById(R.id.trade_record_list);
		// The header stores its last refresh time under this key.
		RefreshHeaderLayout topView = new RefreshHeaderLayout(this, "refreshtime_trade_record", 0);
		topView.setLoadingImage(2130838106);
		recordList.setTopLoadingLayout(topView);
		recordList.setOnRefreshListener(this);
		recordList.setTopLoadingBackColor(Color.TRANSPARENT);
		recordList.setOnScrollListener(this);
		recordList.setOnItemClickListener(this);

		footerView = getLayoutInflater().inflate(2130903207, null);
		// The footer is added before setAdapter, which older ListView versions require. With
		// isSelectable false, tapping it does not reach onItemClick.
		recordList.addFooterView(footerView, null, false);

		pageQueue = new TradeRecordAdapter(this);
		recordList.setAdapter(pageQueue);
		backgroundIcon = (ImageView) findViewById(R.id.trade_record_background);
		filterPanel.setOnClickListener(clickListener);
		fundSelectorView.setOnClickListener(clickListener);

		// StartRefreshRunnable runs 100 ms later on this thread's looper, not during onCreate
		// itself.
		new Handler().postDelayed(new StartRefreshRunnable(this), 100);

		// loadFundItems runs after fundSelectorView.setOnClickListener, which makes the view
		// clickable, so its setClickable(false) for a single entry stays in effect.
		loadFundItems();
	}

	final void toggleFilter()
	{
		// Hiding starts the fade-out and then sets GONE. Showing sets VISIBLE before the fade-in
		// so the animated panel is on screen.
		if (isFilterShowing())
		{
			Animation fadeOut = AnimationUtils.loadAnimation(this, 2130968596);
			filterPanel.startAnimation(fadeOut);
			fundSelectorView.setCompoundDrawables(null, null,
					AccountSecurity.getArrowDrawable(getApplicationContext(), true), null);
			filterPanel.setVisibility(View.GONE);
		} else
		{
			fundSelectorView.setCompoundDrawables(null, null,
					AccountSecurity.getArrowDrawable(getApplicationContext(), false), null);
			filterPanel.setVisibility(View.VISIBLE);
			Animation fadeIn = AnimationUtils.loadAnimation(this, 2130968594);
			filterPanel.startAnimation(fadeIn);
		}
	}

	final void loadFundItems()
	{
		// The list is rebuilt on each call, so calling again replaces the entries instead of
		// adding to them.
		fundItems = new ArrayList<DebtCatalogItem2>();
		fundItems.add(new DebtCatalogItem2("全部", "", "ALL", true));

		TradeFundList cache = null;
		// Only the locally cached fund list is read. With no cache or null datas, the menu holds
		// just the 全部 entry.
		cache = (TradeFundList) DataCache.getCachedData(this, "data_key_trade_fund_list", TradeFundList.class);
		if (cache != null && cache.datas != null)
		{
			for (TradeFundList.TradeFundListInfo info : cache.datas)
			{
				DebtCatalogItem2 item = new DebtCatalogItem2();
				item.fundCode = info.fundCode;
				item.fundName = info.fundName;
				item.icon = info.icon;
				fundItems.add(item);
			}
		}

		// selectFund resets every entry, so the 全部 entry set true above stays selected only if its
		// code equals accountType.
		selectFund(accountType);

		fundAdapter = new TabAdapter(this, fundItems);
		filterList.setAdapter(fundAdapter);
		filterList.setOnItemClickListener(fundItemClickListener);

		// With only the 全部 entry there is nothing to choose, so the selector stops responding and
		// loses its arrow.
		if (fundItems.size() <= 1)
		{
			fundSelectorView.setClickable(false);
			fundSelectorView.setCompoundDrawables(null, null, null, null);
		} else
		{
			fundSelectorView.setClickable(true);
			fundSelectorView.setCompoundDrawables(null, null, AccountSecurity.getArrowDrawable(getApplicationContext(), true), null);
		}
	}

	private int lastItemIndex = 0;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		visibleCount = visibleItemCount;
		// Position of the last visible row: for example, firstVisibleItem 5 with 8 visible rows
		// gives 12.
		lastItemIndex = firstVisibleItem + visibleCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// Equals getCount() + 1. With the one leading row that onItemClick also skips, adapter
		// rows sit at 1..count and the footer at count + 1; with 20 adapter rows the target is 21.
		int lastIndex = 1 + 1 + pageQueue.getCount() - 1;
		// Loads only after scrolling stops with the footer position as the last visible row, and
		// only if the footer is not already showing for a load.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastItemIndex == lastIndex)
		{
			if (footerView.getVisibility() != View.VISIBLE)
				loadMore();
		}
	}

	private boolean isFilterShowing()
	{
		return filterPanel != null && filterPanel.getVisibility() == View.VISIBLE;
	}

	private void loadMore()
	{
		// Does nothing unless loadingMore is true. The footer shown here also stops
		// onScrollStateChanged from starting a second request until the footer is hidden.
		if (loadingMore)
		{
			footerView.setVisibility(View.VISIBLE);
			recordRequester.queryTradeRecords(this, accountType, String.valueOf(pageIndex + 1), recordResponseListener);
		}
	}

	private DataCallback<TradeRecordInfo> recordResponseListener = new TradeRecordCallback(this);

	@Override
	protected void onDestroy()
	{
		// Cancels both requesters before the base teardown.
		if (recordRequester != null)
			recordRequester.cancelRecords();
		if (fundListRequester != null)
			fundListRequester.cancel();
		super.onDestroy();
	}

	// AdapterView.OnItemClickListener
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Skips the leading row, so tapping position 1 opens records[0].
		position--;
		startActivity(TradeDetailInforActivity.newIntent(getApplicationContext(),
				records.get(position).type, records.get(position).id));
	}

}
