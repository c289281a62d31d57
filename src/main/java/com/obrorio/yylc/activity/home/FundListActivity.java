/*
 * Shows the home fund list from a local cache and refreshes it over the network. On create it
 * reads cached fund entries from the "fund_info" preferences into parallel lists, turns them into
 * one map per row and gives them to an adapter on a pull-to-refresh list. A pull refresh starts
 * background NetworkTask threads for the fund list and market info, and also for the user's funds
 * when a user id is set and HomeActivity has not already asked for them. Each request gets a
 * callback object built with this activity. onResume re-reads the login state and, when online,
 * fetches market info, plus trade info on every resume except the first one after onCreate.
 */
package com.obrorio.yylc.activity.home;

import com.obrorio.yylc.activity.register.LoginRegisterActivity;
import com.obrorio.yylc.activity.trade.FundDetailActivity;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.ActionListener;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ImageLoadTask;
import com.obrorio.yylc.utility.RefreshHeaderLayout;
import com.obrorio.yylc.utility.NetworkTask;
import com.obrorio.yylc.view.PullListView;
import com.obrorio.yylc.view.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基金列表页
 */
@SuppressLint("HandlerLeak")
// 首页->基金列表
public class FundListActivity extends Activity implements
		AdapterView.OnItemClickListener, OnRefreshListener {
	ImageView headerIcon; // 首页->基金列表 基金图标
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no fund list screen is
	 * alive.
	 */
	public static FundListActivity instance = null;
	PullListView pullListView;
	ImageView leftButton, rightButton; // 登录按钮，刷新按钮
	/**
	 * Read from "local_fund_date" on each resume, with -1 as the default; a negative value means
	 * no cache date is stored, and only then is the network-error view shown while offline.
	 */
	int localFundDate; // 基金缓存标记
	SharedPreferences userInfoPrefs; // 配置文件，永久保存用户登陆信息
	SharedPreferences.Editor userInfoEditor; // 用户登陆信息文件编辑器
	private SharedPreferences fundInfoPrefs; // 缓存的基金信息
	SharedPreferences.Editor fundInfoEditor; // 缓存的基金信息编辑器
	private SharedPreferences accountInfoPrefs; // 配置文件，永久保存用户资产信息
	SharedPreferences.Editor accountInfoEditor; // 用户资产信息文件编辑器
	private View headerView; // 基金列表头部视图
	private String userId;
	View networkErrorLayout; // 无网络时要放置的视图
	private List fundList; // 基金列表
	private boolean initialLoad = false; // 是否为初次加载，首次onResume时不获取交易信息
	private boolean fromCache = false; // 最近一次加载基金列表时传入的标记
	/**
	 * Parallel lists: index i holds the fund whose preference keys end in i + 1. loadFunds fills
	 * all ten to the same length, and buildDataList depends on that.
	 */
	private ArrayList names = new ArrayList(); // 基金名称
	private ArrayList types = new ArrayList(); // 基金类型
	private ArrayList rebates = new ArrayList(); // 返利信息
	private ArrayList icons = new ArrayList(); // 图标,基金图标
	private ArrayList startBuys = new ArrayList(); // 起购金额
	private ArrayList buyTimes = new ArrayList(); // 已购买人数
	// 基金每周收益
	private ArrayList oneWeekProfits = new ArrayList();
	private ArrayList millionIncomes = new ArrayList(); // 万份收益
	private ArrayList dueTimes = new ArrayList(); // 基金到期时间
	private ArrayList tips = new ArrayList(); // 提示信息
	private FundListAdapter listAdapter; // 基金列表数据适配器
	private ActionListener clickListener = new FundListActionListener(this); // 按钮点击事件监听器
	private final int pageStart = 1;
	private final int pageEnd = 2;
	/**
	 * fetchFunds sends it message 2 when the network is unavailable.
	 */
	Handler messageHandler = new FundListHandler(this); // 消息处理器

	/**
	 * Handles clicks from the three views that initViews wires to clickListener. The refresh
	 * button and the network-error view do the same thing: they hide the error view and put the
	 * list into its refreshing state.
	 */
	void handleClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.toolbar_left_bt:
			intent.setClass(FundListActivity.this, LoginRegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.toolbar_right_bt:
			networkErrorLayout.setVisibility(View.GONE);
			pullListView.setRefreshing(true);
			break;
		case R.id.network_error_layout:
			networkErrorLayout.setVisibility(View.GONE);
			pullListView.setRefreshing(true);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取基金图标
	 */
	final void loadIcon(ImageView imageView, String url,
			int position) {
		// The task gets the URL both in its constructor and as its single execute argument, along
		// with the row position.
		String[] urls = new String[1];
		urls[0] = url;
		new ImageLoadTask(FundListActivity.this, imageView,
				url, false, position).execute(urls);
	}

	/**
	 * 按基金代码更新缓存的基金统计信息
	 * 
	 * @param fundCode 基金代码
	 */
	final void saveFundStats(String fundCode, String ygrs,
			String zsgje, String zgmbs, String rjje) {
		// A count of zero or less, or a missing count (-1), means nothing is cached, so nothing is
		// written.
		int fundCount = fundInfoPrefs.getInt("fund_number", -1);
		if (fundCount <= 0)
			return;
		// Slots are 1-based. With fund_number 3 and fundCode equal to jjdm2, only ygrs2, zsgje2,
		// zgmbs2 and rjje2 are replaced; if a code appears in several slots, every one of them is
		// updated and committed.
		for (int i = 1; i <= fundCount; i++) {
			String jjdm = fundInfoPrefs.getString("jjdm" + i, "");
			if (!fundCode.equals(jjdm)) {
				continue;
			}
			fundInfoEditor.putString("ygrs" + i, ygrs);
			fundInfoEditor.putString("zsgje" + i, zsgje);
			fundInfoEditor.putString("zgmbs" + i, zgmbs);
			fundInfoEditor.putString("rjje" + i, rjje);
			fundInfoEditor.commit();
		}
	}

	/**
	 * 首页->基金列表 加载基金列表
	 */
	void loadFunds(boolean cached) {
		// The lists are cleared before the count check. With an empty cache the method returns
		// without setting a new adapter, so the list keeps whatever adapter it already had.
		this.fromCache = cached;
		int fundCount = fundInfoPrefs.getInt("fund_number", -1);
		names.clear();
		types.clear();
		rebates.clear();
		icons.clear();
		startBuys.clear();
		buyTimes.clear();
		oneWeekProfits.clear();
		millionIncomes.clear();
		dueTimes.clear();
		tips.clear();
		if (fundCount <= 0)
			return;
		int i = 0;
		// Each pass reads the keys with suffix i + 1; once i reaches the count, a new adapter is
		// built from the full lists. For example, fund_number 2 reads jjmc1 and jjmc2 and gives
		// two rows.
		while (true) {
			if (i >= fundCount) {
				this.fundList = buildDataList();
				this.listAdapter = new FundListAdapter(this, this, this.fundList);
				pullListView.setAdapter(this.listAdapter);
				break;
			}
			this.names.add(i, this.fundInfoPrefs.getString("jjmc" + (i + 1),
					"--"));
			this.rebates.add(i, this.fundInfoPrefs.getString("fd" + (i + 1),
					"--"));
			this.icons.add(i, this.fundInfoPrefs.getString("icon" + (i + 1),
					"--"));
			// A missing "ygrs" value turns into " 人". Likewise a missing "wfsy" gives "-- 元" and a
			// missing "qrsy" gives "--%".
			this.buyTimes.add(i, this.fundInfoPrefs.getString("ygrs" + (i + 1),
					"")
					+ " 人");
			this.startBuys.add(i, this.fundInfoPrefs.getString("startBuy"
					+ (i + 1), "0"));
			this.millionIncomes.add(i, this.fundInfoPrefs.getString("wfsy"
					+ (i + 1), "--")
					+ " 元");
			this.oneWeekProfits.add(i, this.fundInfoPrefs.getString("qrsy"
					+ (i + 1), "--")
					+ "%");
			this.dueTimes.add(i, this.fundInfoPrefs.getString("jjzq" + (i + 1),
					"--"));
			this.types.add(i, this.fundInfoPrefs
					.getString("fundType" + (i + 1), ""));
			this.tips
					.add(i, this.fundInfoPrefs.getString("tip" + (i + 1), ""));
			i++;
		}
	}

	/**
	 * 首页->基金列表初始化
	 */
	private void initViews() {
		this.leftButton = ((ImageView) findViewById(R.id.toolbar_left_bt));
		this.rightButton = ((ImageView) findViewById(R.id.toolbar_right_bt));
		this.networkErrorLayout = findViewById(R.id.network_error_layout);
		this.headerView = getLayoutInflater().inflate(
				R.layout.fund_list_header, null);
		this.headerIcon = ((ImageView) this.headerView
				.findViewById(R.id.fund_list_header_icon));
		this.pullListView = ((PullListView) findViewById(R.id.pull_fund_list));
		this.pullListView.setTopLoadingLayout(new RefreshHeaderLayout(this,
				"fund_list"));
		this.pullListView.setOnRefreshListener(this);
		this.pullListView.setOnItemClickListener(this);
		this.pullListView.addHeaderView(this.headerView);
		this.pullListView.setTopLoadingBackColor(-2368549);
		// loadFunds runs at once, so the cached rows are shown first; InitialLoadRunnable runs
		// about 100 ms later on the main thread.
		new Handler().postDelayed(new InitialLoadRunnable(this), 100);
		loadFunds(false);
		this.leftButton.setOnClickListener(this.clickListener);
		this.rightButton.setOnClickListener(this.clickListener);
		this.networkErrorLayout.setOnClickListener(this.clickListener);
	}

	/**
	 * 获取交易信息
	 */
	private void fetchTradeInfo() {
		// Sends only the token and runs the request on a new thread, so the UI thread never
		// blocks; fetchMarketInfo follows the same pattern with another request type.
		TradeInfoCallback callback = new TradeInfoCallback(this);
		ArrayList<String> keys = new ArrayList<String>();
		ArrayList<String> values = new ArrayList<String>();
		keys.add("token");
		values.add(AppUtils.getToken(this));
		new Thread(new NetworkTask(this, callback,
				keys, values, NetworkTask.TYPE_TRADE_INFO)).start();
	}

	/**
	 * 获取行情信息
	 */
	private void fetchMarketInfo() {
		MarketInfoCallback callback = new MarketInfoCallback(
				this);
		ArrayList<String> keys = new ArrayList<String>();
		ArrayList<String> values = new ArrayList<String>();
		keys.add("token");
		values.add(AppUtils.getToken(this));
		new Thread(new NetworkTask(this, callback,
				keys, values, NetworkTask.TYPE_MARKET_INFO)).start();
	}

	/**
	 * 将基金信息数据装入列表
	 */
	private List buildDataList() {
		// The row count comes from names; every other list must be at least as long, or get(i)
		// throws.
		ArrayList dataList = new ArrayList();
		for (int i = 0; i < this.names.size(); i++) {
			HashMap item = new HashMap();
			item.put("name", this.names.get(i));
			item.put("type", this.types.get(i));
			item.put("rebate", this.rebates.get(i));
			item.put("icon", this.icons.get(i));
			item.put("startbuy", this.startBuys.get(i));
			item.put("buy_time", this.buyTimes.get(i));
			item.put("one_week_profit", this.oneWeekProfits.get(i));
			item.put("million_income", this.millionIncomes.get(i));
			item.put("due_time", this.dueTimes.get(i));
			item.put("tip", this.tips.get(i));
			dataList.add(item);
		}
		return dataList;
	}

	/**
	 * 获取基金列表
	 */
	private void fetchFunds() {
		// When offline, no request is sent: the user sees a message, the handler gets message 2,
		// and the error view appears only if no cached fund date exists.
		if (AppUtils.isNetworkAvailable(this) == false) {
			AppUtils.showMessage(this, 3, "当前网络不可用，请检查您的网络设置");
			messageHandler.sendEmptyMessage(2);
			if (this.localFundDate < 0)
				networkErrorLayout.setVisibility(View.VISIBLE);
		} else {
			FundsCallback callback = new FundsCallback(this);
			ArrayList keys = new ArrayList();
			ArrayList values = new ArrayList();
			keys.add("token");
			values.add(AppUtils.getToken(this));
			new Thread(new NetworkTask(this, callback,
					keys, values, NetworkTask.TYPE_FUND_LIST)).start();
		}
	}

	/**
	 * 获取用户购买的基金
	 */
	private void fetchUserFunds() {
		UserFundsCallback callback = new UserFundsCallback(this);
		ArrayList keys = new ArrayList();
		ArrayList values = new ArrayList();
		keys.add("token");
		values.add(AppUtils.getToken(this));
		keys.add("userId");
		// userId is the value read in onResume; onRefresh calls this only when that value is
		// non-empty.
		values.add(this.userId);
		new Thread(new NetworkTask(this, callback,
				keys, values, NetworkTask.TYPE_USER_FUNDS)).start();
	}

	@Override
	public void onRefresh() {
		fetchFunds();
		fetchMarketInfo();
		// The fund list and market info are fetched on every refresh. User funds are skipped when
		// logged out or when HomeActivity has already requested them.
		if ((!TextUtils.isEmpty(this.userId)) && (!HomeActivity.userFundsRequested)) {
			fetchUserFunds();
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.log("d", "FundListActivity->onCreate");
		AppUtils.setContentLayout(this, R.layout.fund_list, R.drawable.gray_bg);
		AppUtils.setupToolbar(this, R.drawable.toolbar_login_bt_selector,
				R.string.title_fund_list, R.drawable.toolbar_refresh_bt_selector);
		instance = this;
		this.initialLoad = true;
		this.userInfoPrefs = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		this.fundInfoPrefs = getSharedPreferences("fund_info", Context.MODE_PRIVATE);
		this.accountInfoPrefs = getSharedPreferences("user_account_info", Context.MODE_PRIVATE);
		// Each editor is created once and reused; saveFundStats commits through fundInfoEditor.
		this.fundInfoEditor = this.fundInfoPrefs.edit();
		this.accountInfoEditor = this.accountInfoPrefs.edit();
		this.userInfoEditor = this.userInfoPrefs.edit();
		// Must come after the preferences are opened, because initViews calls loadFunds, which
		// reads fundInfoPrefs.
		initViews();
	}

	protected void onDestroy() {
		super.onDestroy();
		AppUtils.log("d", "FundListActivity->onDestroy");
		instance = null;
	}

	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		AppUtils.log("d", "FundListActivity->onItemClick,position=" + position);
		Intent intent = new Intent();
		intent.setClass(FundListActivity.this, FundDetailActivity.class);
		// The click position is used directly as the jjdm key suffix, with no offset for the
		// header view added in initViews.
		intent.putExtra("fund_code",
				this.fundInfoPrefs.getString("jjdm" + position, null));
		startActivity(intent);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		AppUtils.log("d", "FundListActivity->onKeyDown");
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back switches to home tab 0 and consumes the key, so this activity is not finished
			// by back.
			HomeTabActivity.startTab(this, 0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onPause() {
		super.onPause();
		AppUtils.log("d", "FundListActivity->onPause");
	}

	protected void onResume() {
		super.onResume();

		// Re-read on every resume so a login or logout made on another screen shows up here; the
		// login button is visible only when no user id is stored.
		this.userId = this.userInfoPrefs.getString("userId", "");
		if (TextUtils.isEmpty(this.userId)) {
			this.leftButton.setVisibility(View.VISIBLE);
		} else {
			this.leftButton.setVisibility(View.INVISIBLE);
		}
		// Sets the flag only while a MineActivity instance exists.
		if (MineActivity.current != null)
			MineActivity.needsRefresh = true;
		this.localFundDate = this.fundInfoPrefs.getInt("local_fund_date", -1);
		if (!AppUtils.isNetworkAvailable(this)) {
			if (this.localFundDate < 0)
				this.networkErrorLayout.setVisibility(View.VISIBLE);
		} else {
			networkErrorLayout.setVisibility(View.GONE);
			// Clearing the flag makes only the first online resume after onCreate skip trade info;
			// market info is fetched on every online resume.
			if (initialLoad)
				initialLoad = false;
			else
				fetchTradeInfo();
			fetchMarketInfo();
		}
	}


}
