/*
 * Shows a user's trade records and profit records for one selected fund, or for all funds, in two
 * tabs with a fund picker that opens from the title. onCreate reads the selected index from the
 * intent and fund data from account preferences. initViews then loads cached JSON lists stored
 * under that index into parallel ArrayLists, builds adapter rows from them and shows tab 1.
 * Showing a tab starts a background request when its list is empty or holds cached data. The
 * requesting flags block a second request of the same kind, and also block switching tabs while
 * the other request runs. Most fields are package-private so the adapters, listeners and callbacks
 * built with this activity can reach them.
 */
package com.obrorio.yylc.activity.trade;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.others.ServiceHotlineActivity;
import com.obrorio.yylc.utility.ActionListener;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.NetworkTask;
import com.obrorio.yylc.utility.ScrollOverListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户交易明细页面
 */
@SuppressLint("HandlerLeak")
public class TradeDetailActivity extends Activity {

	// 用户信息和账户信息
	private SharedPreferences userPrefs;
	/**
	 * Holds the fund count plus per-fund names, codes, icons, profit totals and cached lists. Each
	 * key ends with the fund index, and index 0 stands for all funds.
	 */
	private SharedPreferences accountPrefs;
	SharedPreferences.Editor prefsEditor;

	// 交易明细和收益明细列表适配器
	TradeAdapter tradeAdapter;
	/**
	 * Rebuilt with a new row list every time the fund list opens.
	 */
	ProfitAdapter profitAdapter;
	private FundAdapter fundAdapter;

	// 点击标题栏，切换后的页面标志位（1:表示交易明细，2:表示收益明细）
	int currentTab;

	// 定义基金列表.0：全部，1：用户基金1，2：用户基金2，......
	// 基金个数
	private int fundNum;

	// 用户选中的基金标志位
	int selectedIndex;

	// 用户交易明细和收益明细数据的页面索引号
	int tradePage;
	/**
	 * Both pages are set to 1 in onCreate and are sent as the pageNum request parameter.
	 */
	int profitPage;

	// 交易明细和收益明细列表
	ScrollOverListView tradeList;
	ScrollOverListView profitList;

	// 用户ID
	private String userId;

	// 用户选中基金的名称、编码
	String fundName;
	String fundCode;

	// 上下滑动刷新头布局
	View headLayout;

	// 点击基金列表切换的标题
	TextView titleText;
	
	// 交易明细和收益明细是否需要显示头部时间
	boolean tradeHeaderShown;
	boolean profitHeaderShown;

	// 全部基金收益、总购买、总赎回金额
	String purchaseTotal = "0.00";
	String redeemTotal = "0.00";
	private String profitTotal = "0.00";

	// 交易明细、收益明细的文本控件
	private TextView tradeTabText;
	private TextView profitTabText;

	// 当前基金收益、总购买金额、总赎回金额文本控件
	private TextView profitTotalText;
	private TextView depositTotalText;
	private TextView withdrawalTotalText;
	
	// 更新时间
	private TextView headTimeText;
	
	// 交易明细标志位，交易明细请求正在进行标志位，交易明细是否有缓存标志位
	boolean tradeDetailsShown;
	boolean tradeRequesting;
	/**
	 * True when rows were filled from the preferences cache; showTab still requests fresh data in
	 * that case.
	 */
	boolean tradeCached;

	// 收益明细标志位，收益明细请求正在进行标志位，收益明细是否有缓存标志位
	boolean profitDetailsShown;
	boolean profitRequesting;
	boolean profitCached;

	// 标题图标，返回按钮，标题栏控件
	private ImageView backButton;
	private ImageView titleIcon;
	private View titleBar;

	// 界面布局控件
	private View tradeHeader;
	private View profitHeader;
	private View fundListLayout;
	private View tradeTab;
	private View profitTab;
	private View tradeContainer;
	
	private ListView fundList;
	
	// 交易明细和收益明细列表适配器所添加内容
	List tradeItems;
	/**
	 * Row maps built from the parallel record lists below; each list is handed to its adapter in
	 * initViews.
	 */
	List profitItems;
	private List fundItems;

	// 全部基金名称、对应图标
	ArrayList fundNames = new ArrayList();
	/**
	 * Kept at the same index as fundNames, so a row's name and icon match.
	 */
	private ArrayList fundIcons = new ArrayList();
	// 全部基金当作筛选条件时，基金码的列表
	ArrayList fundCodes = new ArrayList();
	
	// 交易明细列表请求内容
	ArrayList tradeIds = new ArrayList();
	/**
	 * The seven trade lists are parallel: index i in each list belongs to the same record.
	 */
	ArrayList tradeTypes = new ArrayList();
	ArrayList tradeActions = new ArrayList();
	ArrayList tradeAmounts = new ArrayList();
	ArrayList tradeDates = new ArrayList();
	ArrayList tradeStates = new ArrayList();
	ArrayList tradeCompletes = new ArrayList();
	
	// 收益明细列表请求内容
	ArrayList profitIds = new ArrayList();
	/**
	 * Parallel with profitIds and profitAmounts by index.
	 */
	ArrayList profitDates = new ArrayList();
	ArrayList profitAmounts = new ArrayList();
	
	// 用户数据帮助类
	ListHelper listHelper = null;

	// 点击事件监听
	private ActionListener clickListener = new ViewClickListener(this);

	// 本次活动实例
	TradeDetailActivity activeInstance = null;
	// 控制基金列表是否是展开的状态
	boolean fundListOpen;

	// 标记基金列表是否准备好数据
	boolean fundListReady;
	// 标记基金列表是否加载完毕
	boolean fundListLoaded;

	// 初始化View界面
	private void initViews() {
		// Must run after onCreate has set selectedIndex, fundNum and fundName, since the cache
		// keys and title below depend on them.
		backButton = (ImageView) findViewById(R.id.toolbar_left_bt);
		titleIcon = (ImageView) findViewById(R.id.trade_detail_title_icon);
		titleBar = findViewById(R.id.trade_detail_title);
		fundListLayout = findViewById(R.id.trade_detail_fund_list_ly);
		headLayout = findViewById(R.id.head_layout);
		tradeTab = findViewById(R.id.trade_detail);
		profitTab = findViewById(R.id.profit_detail);
		tradeContainer = findViewById(R.id.trade_detail_all);
		tradeTabText = (TextView) findViewById(R.id.trade_detail_tv);
		profitTabText = (TextView) findViewById(R.id.profit_detail_tv);
		profitTotalText = (TextView) findViewById(R.id.trade_detail_profit_all);
		depositTotalText = (TextView) findViewById(R.id.trade_detail_deposit_all);
		withdrawalTotalText = (TextView) findViewById(R.id.trade_detail_withdrawal_all);
		titleText = (TextView) findViewById(R.id.trade_detail_title_tv);
		headTimeText = (TextView)findViewById(R.id.head_time_tv);
		tradeList = (ScrollOverListView) findViewById(R.id.trade_detail_list);
		profitList = (ScrollOverListView) findViewById(R.id.profit_detail_list);
		fundList = (ListView) findViewById(R.id.trade_detail_fund_list);
		// Each list gets its own inflated header, because one view instance can have only one
		// parent.
		tradeHeader = getLayoutInflater().inflate(R.layout.refresh_header, null);
		profitHeader = getLayoutInflater().inflate(R.layout.refresh_header, null);
		// Holds the last refresh time per list; an empty string means no refresh has been recorded
		// yet.
		SharedPreferences timePrefs = getSharedPreferences("refresh_time", Context.MODE_PRIVATE);
		tradeList.initRefreshHeader(this, tradeHeader, timePrefs.getString("trade_detail", ""));
		profitList.initRefreshHeader(this, profitHeader, timePrefs.getString("profit_detail", ""));
		// The cache loads before the rows are built so the first draw shows cached records.
		// updateSummary follows it because loadTradeCache sets purchaseTotal and redeemTotal.
		loadTradeCache();
		tradeItems = buildTradeItems();
		tradeAdapter = new TradeAdapter(this, this, tradeItems);
		tradeList.setAdapter(tradeAdapter);
		loadProfitCache();
		profitItems = buildProfitItems();
		profitAdapter = new ProfitAdapter(this, this, profitItems);
		profitList.setAdapter(profitAdapter);
		updateSummary();
		titleText.setText(fundName);
		// The dropdown icon appears only with two or more funds, which matches the fundNum < 2
		// early return in toggleFundList.
		if (fundNum > 1) {
			titleIcon.setVisibility(View.VISIBLE);
		} else {
			titleIcon.setVisibility(View.GONE);
		}
		tradeList.setOnItemClickListener(new TradeItemClickListener(this));
		profitList.setOnItemClickListener(new ProfitItemClickListener(this));
		tradeList.setOnScrollOverListener(new TradeScrollListener(this));
		profitList.setOnScrollOverListener(new ProfitScrollListener(this));
		fundList.setOnItemClickListener(new FundItemClickListener(this));
		backButton.setOnClickListener(clickListener);
		tradeTab.setOnClickListener(clickListener);
		profitTab.setOnClickListener(clickListener);
		titleBar.setOnClickListener(clickListener);
		// With currentTab set to 1 by onCreate, this shows the trade tab and requests data if the
		// list is empty or cached.
		showTab(currentTab);
	}

	// 标题不同，显示的内容不同
	void showTab(int tab) {
		// Any value other than 1 or 2 changes nothing.
		switch (tab) {
		// 显示交易明细
		case 1:
			// 收益明细请求正在进行，取消点击交易明细
			if (profitRequesting) {
				// onViewClick has already set currentTab to 1. Setting it back to 2 and breaking
				// leaves the profit tab on screen, so the tap is ignored while the profit request
				// runs.
				currentTab = 2;
				break;
			}
			// 交易明细列表没有数据或者交易明细有缓存数据，重新请求交易明细
			if (tradeActions.isEmpty() || tradeCached) {
				// 设置列表刷新状态
				tradeList.refreshState = 2;
				// The first call with cached rows still refreshes them. requestTradeList returns
				// at once if a trade request is already running.
				requestTradeList();
			}
			tradeTab.setBackgroundColor(Color.WHITE);
			profitTab.setBackgroundColor(0xFF6F6F6F);
			tradeTabText.setTextColor(0xFF191919);
			profitTabText.setTextColor(0xFFAFAFAF);
			tradeList.setVisibility(View.VISIBLE);
			profitList.setVisibility(View.GONE);
			tradeContainer.setVisibility(View.VISIBLE);
			profitTotalText.setVisibility(View.GONE);
			break;
		case 2: // 显示收益明细
			// 交易明细请求正在进行，取消收益明细请求
			if (tradeRequesting) {
				// Mirror of the case above: a running trade request keeps the trade tab on screen.
				currentTab = 1;
				break;
			}
			// 收益明细列表没有数据或者收益明细有缓存数据，重新请求收益明细
			if (profitIds.isEmpty() || profitCached) {
				// 设置列表刷新状态
				profitList.refreshState = 2;
				requestProfitList();
			}
			profitTab.setBackgroundColor(Color.WHITE);
			tradeTab.setBackgroundColor(0xFF6F6F6F);
			profitTabText.setTextColor(0xFF191919);
			tradeTabText.setTextColor(0xFFAFAFAF);
			profitList.setVisibility(View.VISIBLE);
			tradeList.setVisibility(View.GONE);
			tradeContainer.setVisibility(View.GONE);
			profitTotalText.setVisibility(View.VISIBLE);
			break;
		}
	}

	// 界面中所有控件的点击事件
	void onViewClick(View v) {
		switch (v.getId()) {
		// 切换到交易明细
		case R.id.trade_detail:
			// Tapping the tab that is already active neither redraws nor requests again.
			if (currentTab != 1) {
				currentTab = 1;
				showTab(currentTab);
			}
			break;
		case R.id.profit_detail:
			// 切换到收益明细
			if (currentTab != 2) {
				currentTab = 2;
				showTab(currentTab);
			}
			break;
		case R.id.toolbar_left_bt:
			// 点击回退按钮，直接退出交易明细
			finish();
			break;
		case R.id.trade_detail_title:
			// 点击中间的标题，展开和收起下拉列表
			fundListOpen = !fundListOpen;
			toggleFundList(fundListOpen);
			break;
		case R.id.service_hotline:
			// 点击服务热线按钮，调起服务热线页面
			Intent intent = new Intent();
			intent.setClass(this, ServiceHotlineActivity.class);
			startActivity(intent);
			break;
		}
	}

	// 打开基金列表，点击基金列表标题，展开和收起下拉列表
	void toggleFundList(boolean open) {
		// Also covers the -1 default stored when the fund count is missing from preferences.
		if (fundNum < 2) {
			return;
		}
		if (open) {
			fundListLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_top));
			titleIcon.setImageResource(R.drawable.trade_detail_list_up);
			fundListLayout.setVisibility(View.VISIBLE);
			// The rows and adapter are rebuilt on every open from fundNames and fundIcons.
			fundItems = buildFundItems();
			fundAdapter = new FundAdapter(this, this, fundItems);
			fundList.setAdapter(fundAdapter);
		} else {
			fundListLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_top));
			titleIcon.setImageResource(R.drawable.trade_detail_list_down);
			fundListLayout.setVisibility(View.GONE);
		}
	}

	// 更新基金汇总信息
	final void updateSummary() {
		// index为0，表示全部基金
		if (selectedIndex == 0) {
			// A missing key gives an empty string, so the label then shows an empty amount. A
			// selected fund reads key "profit" plus its index, for example "profit2".
			profitTotal = accountPrefs.getString("profit_all", "");
		} else {
			profitTotal = accountPrefs.getString("profit" + selectedIndex, "");
		}
		profitTotalText.setText(String.format(getString(R.string.msg_trade_detail_profit_all), profitTotal));
		// The purchase and redeem totals come from the trade cache and stay "0.00" if there was
		// none.
		depositTotalText.setText(String.format(getString(R.string.msg_trade_detail_deposit_all), purchaseTotal));
		withdrawalTotalText.setText(String.format(getString(R.string.msg_trade_detail_withdrawal_all), redeemTotal));
	}

	// 请求用户交易明细列表
	final void requestTradeList() {
		// 判断是否正在进行交易明细请求
		if (tradeRequesting) {
			return;
		}
		// 显示更新时间布局
		if(tradeHeaderShown){  
		    headLayout.setVisibility(View.VISIBLE);
		    // The time is read from the same "refresh_time" preferences that initViews used for
		    // the list header.
		    if (!TextUtils.isEmpty(getSharedPreferences("refresh_time", Context.MODE_PRIVATE).getString("trade_detail", ""))) {
		    	headTimeText.setText("上次更新:" + getSharedPreferences("refresh_time", Context.MODE_PRIVATE).getString("trade_detail", ""));
		    	headTimeText.setVisibility(View.VISIBLE);
		    } else {
		    	headTimeText.setVisibility(View.GONE);
		    }
		}	
		// Set before the thread starts, so a call made in the meantime returns at the guard above.
		tradeRequesting = true;
		TradeRequestCallback callback = new TradeRequestCallback(this);
		// Keys and values are parallel lists, in the order token, optional userId, optional
		// fundCode, then pageNum. For example, an empty userId with fundCode "全部" on page 1 sends
		// only token and pageNum="1".
		ArrayList keys = new ArrayList();
		ArrayList values = new ArrayList();
		keys.add("token");
		values.add(AppUtils.getToken(this));
		if (!TextUtils.isEmpty(userId)) {
			keys.add("userId");
			values.add(userId);
		}
		// "全部" is the all-funds entry, so no fundCode filter is sent for it.
		if (!TextUtils.isEmpty(fundCode) && !fundCode.equals("全部")) {
			keys.add("fundCode");
			values.add(fundCode);
		}
		keys.add("pageNum");
		values.add(String.valueOf(tradePage));
		// 通过线程后台请求
		new Thread(new NetworkTask(this, callback, keys, values, NetworkTask.TRADE_LIST_REQUEST)).start();
	}

	// 请求用户收益明细列表
	final void requestProfitList() {
		// 判断是否正在进行收益明细请求
		if (profitRequesting) {
			return;
		}
		// 显示更新时间布局
		if(profitHeaderShown){  
		    headLayout.setVisibility(View.VISIBLE);
		    if (!TextUtils.isEmpty(getSharedPreferences("refresh_time", Context.MODE_PRIVATE).getString("profit_detail", ""))) {
		    	headTimeText.setText("上次更新:" + getSharedPreferences("refresh_time", Context.MODE_PRIVATE).getString("profit_detail", ""));
		    	headTimeText.setVisibility(View.VISIBLE);
		    } else {
		    	headTimeText.setVisibility(View.GONE);
		    }
		}	
		// Same guard and flag order as requestTradeList, using profitRequesting.
		profitRequesting = true;
		ProfitRequestCallback callback = new ProfitRequestCallback(this);
		ArrayList keys = new ArrayList();
		ArrayList values = new ArrayList();
		keys.add("token");
		values.add(AppUtils.getToken(this));
		if (!TextUtils.isEmpty(userId)) {
			keys.add("userId");
			values.add(userId);
		}
		// Same all-funds rule as the trade request: "全部" sends no fundCode filter.
		if (!TextUtils.isEmpty(fundCode) && !fundCode.equals("全部")) {
			keys.add("fundCode");
			values.add(fundCode);
		}
		keys.add("pageNum");
		values.add(String.valueOf(profitPage));
		// 通过线程后台请求
		new Thread(new NetworkTask(this, callback, keys, values, NetworkTask.PROFIT_LIST_REQUEST)).start();
	}

	// 加载交易明细缓存
	final void loadTradeCache() {
		// 读交易明细列表缓存
		String response = accountPrefs.getString("trade_list" + selectedIndex, "");

		// An empty string means no cache is stored for this fund index, so the lists stay empty
		// and tradeCached stays false.
		if (!TextUtils.isEmpty(response)) {
			try {
				// 解析交易明细列表缓存字符串
				JSONObject obj = new JSONObject(response);
				// getString throws JSONException for a missing key. Records parsed before the
				// throw stay in the lists, and tradeCached stays false.
				purchaseTotal = obj.getString("purchase");
				redeemTotal = obj.getString("redeem");
				JSONArray datas = obj.getJSONArray("datas");
				int count = datas.length();
				for (int i = 0; i < count; i++) {
					JSONObject detail = datas.optJSONObject(i);
					String id = detail.getString("id");
					String type = detail.getString("type");
					String action = detail.getString("action");
					String amount = detail.getString("amount");
					String date = detail.getString("date");
					String state = detail.getString("state");
					String complete = detail.getString("complete");
					// When the lists start empty, inserting at i appends, which keeps index i
					// aligned across all seven lists.
					tradeIds.add(i, id);
					tradeTypes.add(i, type);
					tradeActions.add(i, action);
					tradeAmounts.add(i, amount);
					tradeDates.add(i, date);
					tradeStates.add(i, state);
					tradeCompletes.add(i, complete);
				}
				// Reached only after the whole array has parsed without an exception.
				tradeCached = true;
			} catch (JSONException e) {
				e.printStackTrace();
				AppUtils.log("e", "TradeDetailActivity->initTradeListItems,JSONException:" + e.toString());
			}
		}
	}

	// 加载收益明细缓存
	final void loadProfitCache() {
		// 读收益明细列表缓存
		String response = accountPrefs.getString("profit_list" + selectedIndex, "");

		if (!TextUtils.isEmpty(response)) {
			try {
				// 解析收益明细列表缓存字符串
				JSONObject obj = new JSONObject(response);
				JSONArray datas = obj.getJSONArray("datas");
				int count = datas.length();
				for (int i = 0; i < count; i++) {
					JSONObject detail = datas.optJSONObject(i);
					// The profit cache uses the key "profitId", while the trade cache uses "id".
					String id = detail.getString("profitId");
					String date = detail.getString("date");
					String profit = detail.getString("profit");
					profitIds.add(i, id);
					profitDates.add(i, date);
					profitAmounts.add(i, profit);
				}
				profitCached = true;
			} catch (JSONException e) {
				e.printStackTrace();
				AppUtils.log("e", "TradeDetailActivity->initProfitListItems,JSONException:" + e.toString());
			}
		}
	}

	// 将获取的交易明细字段重新封装成交易列表需要显示的字段格式 
	final List buildTradeItems() {
		List items = new ArrayList();
		// 根据交易记录条数，生成交易列表
		for (int i = 0; i < tradeActions.size(); i++) {
			Map item = new HashMap();
			item.put("trade_title", tradeActions.get(i));
			// The amount string gets the currency suffix 元; for example "100.00" becomes
			// "100.00元".
			item.put("trade_money", tradeAmounts.get(i) + "元");
			item.put("trade_time", tradeDates.get(i));
			item.put("trade_state", tradeStates.get(i));
			// The icon key takes the record's complete value, so the adapter picks the icon from
			// it.
			item.put("trade_state_icon", tradeCompletes.get(i));
			items.add(item);
		}
		return items;
	}

	// 将获取的收益明细字段重新封装成收益列表需要显示的字段格式
	final List buildProfitItems() {
		List items = new ArrayList();
		// 根据收益记录条数生成收益明细列表
		for (int i = 0; i < profitDates.size(); i++) {
			Map item = new HashMap();
			item.put("profit_time", profitDates.get(i));
			item.put("profit_money", profitAmounts.get(i) + "元");
			items.add(item);
		}
		return items;
	}

	// 构造基金列表需要显示的字段
	private List buildFundItems() {
		List items = new ArrayList();
		// Entry 0 is the all-funds item added in onCreate, followed by one entry per fund.
		for (int i = 0; i < fundNames.size(); i++) {
			Map item = new HashMap();
			item.put("fund_name", fundNames.get(i));
			item.put("fund_icon", fundIcons.get(i));
			items.add(item);
		}
		return items;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.log("d", "TradeDetailActivity->onCreate");
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 消除安卓自带的标题栏
		// 设置页面固定为竖屏模式
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.trade_detail);
		// Every flag and page is reset here, before initViews reads them.
		currentTab = 1;
		tradePage = 1;
		profitPage = 1;
		tradeDetailsShown = false;
		profitDetailsShown = false;
		tradeRequesting = false;
		tradeCached = false;
		profitCached = false;
		profitRequesting = false;
		tradeHeaderShown = true;
		profitHeaderShown = true;
		fundListOpen = false;

		activeInstance = this;

		fundListReady = false;
		fundListLoaded = false;

		userPrefs = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		accountPrefs = getSharedPreferences("user_account_info", Context.MODE_PRIVATE);
		prefsEditor = accountPrefs.edit();

		userId = userPrefs.getString("userId", "");

		// Defaults to -1 when the fund count was never stored.
		fundNum = accountPrefs.getInt("user_fund_num", -1);
		// Defaults to -1 when the caller passed no "selected" extra, which the check below treats
		// as an error.
		selectedIndex = getIntent().getIntExtra("selected", -1);
		if (selectedIndex < 0) {
			// 基金选择数值错误
			AppUtils.showToast(this, Toast.LENGTH_LONG, getString(R.string.msg_system_error));
			finish();
		} else {
			// 获取选中基金名称和编码
			fundName = accountPrefs.getString("fund_name" + selectedIndex, "");
			fundCode = accountPrefs.getString("fund_code" + selectedIndex, "");
			// 用户拥有两个以上基金，读该用户基金信息
			if (fundNum > 1) {
				// 标题链表加一个全部列表项
				fundCodes.add("全部");
				fundNames.add("全部");
				fundIcons.add("全部");
				// 把基金名称、编码加入链表
				for (int i = 0; i < fundNum; i++) {
					fundCodes.add(accountPrefs.getString("fund_code" + (1 + i), ""));
					fundNames.add(accountPrefs.getString("fund_name" + (1 + i), ""));
					fundIcons.add(accountPrefs.getString("fund_icon" + (1 + i), ""));
				}
			}
		}
		initViews();// 初始化控件
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared so that anything still holding this field sees null once the activity is gone.
		activeInstance = null;
		AppUtils.log("d", "TradeDetailActivity->onDestroy");
	}

	// 按返回键时，基金列表展开则先收起列表，否则退出当前界面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 展开了基金列表的情况下点击返回按钮，则关闭基金列表
			if (fundListOpen) {
				// With the list open, Back only closes it. Returning without calling super skips
				// the activity's default Back handling.
				fundListOpen = false;
				toggleFundList(fundListOpen);
				return false;
			} else {
				// 基金列表没有展开的情况，直接退出当前界面
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppUtils.log("d", "TradeDetailActivity->onResume");
	}
}
