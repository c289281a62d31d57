/*
 * Builds the home tab: a pull-to-refresh list with a recommended product, a banner, and a title
 * bar whose right entry depends on login and sign-in state. onCreate wires the list, posts a
 * delayed load 500 ms later, binds the image dialog manager and registers for EventBus, and
 * onDestroy undoes the countdown, callback and registration. A pull runs onRefresh, which reloads
 * fund data, the product list and sign-in state. A refresh event only sets needRefresh, which
 * onResume turns into a scroll to the top and a started refresh; onResume also rebuilds the header
 * and shows a pending image dialog.
 */
package com.obrorio.yylc.activity.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.specialpack.DialogTriggerCallback;
import com.obrorio.yylc.activity.specialpack.ImageDialogActivity;
import com.obrorio.yylc.activity.specialpack.ImageDialogManager;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.busi.helper.DataCache;
import com.obrorio.yylc.busi.helper.SharedPrefsHelper;
import com.obrorio.yylc.busi.fund.FundDetailDataManager;
import com.obrorio.yylc.busi.jsondata.BannerInfo;
import com.obrorio.yylc.busi.jsondata.HomeSignInStateInfo;
import com.obrorio.yylc.busi.jsondata.product.RecommendProductInfo;
import com.obrorio.yylc.busi.user.UserInfoManager;
import com.obrorio.yylc.common.BaseActivity;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.NoDataNetworkView;
import com.obrorio.yylc.utility.PrefsStore;
import com.obrorio.yylc.utility.RefreshHeaderLayout;
import com.obrorio.yylc.view.AdPagersView;
import com.obrorio.yylc.view.OnRefreshListener;
import com.obrorio.yylc.view.ProductItemView;
import com.obrorio.yylc.view.PullListView;
import com.obrorio.yylc.view.RongYingTongView;
import de.greenrobot.event.EventBus;
import com.zennevo.appkit.event.EventStateManager;
import com.zennevo.appkit.jsondata.CommonEventInfo;
import com.zennevo.appkit.toast.ToastUtil;
import org.apache.commons.lang3.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 应用首页.
 * 
 */
public class HomeActivity extends BaseActivity implements
		DialogTriggerCallback, OnRefreshListener {
	/** Shared state of the older screens (FundListActivity, MineActivity, the push services). */
	public static boolean needsAccountRefresh, fundListLoaded, accountRequesting, userFundsRequested, hasNewMessage;
	private UserInfoManager userInfoManager;
	PrefsStore fundInfoPrefs;

	AdPagersView adPagersView;
	PullListView pullListView;
	NoDataNetworkView noDataView;
	View headerView;
	LinearLayout productContainer;
	HomeSignInStateInfo signInState;

	private FundDetailDataManager fundProductManager;
	/**
	 * Set by the refresh event and cleared in onResume once a refresh has started, so several
	 * events before one resume cause a single refresh.
	 */
	private boolean needRefresh = false;
	private ImageDialogManager dialogManager = null;
	RecommendProductInfo recommendProduct;
	/**
	 * Kept so onDestroy can cancel its countdown; it holds only the latest RONGYINGTONG view.
	 */
	private RongYingTongView rongYingTongView;

	/**
	 * 进度刷新的监听.
	 */
	private OnRefreshListener progressListener = new HomeProgressRefreshListener(this);

	/**
	 * Time of the last back press that showed the quit toast; starting at 0 makes the first press
	 * always show it.
	 */
	private long lastBackPressTime = 0;

	/**
	 * 显示推荐的产品信息.
	 */
	void showRecommendProduct(RecommendProductInfo info,
			boolean newProduct) {

		// Does nothing while productContainer is null. The container is cleared first so it holds
		// one product view at a time; RONGYINGTONG products get the view with the progress
		// listener, every other type gets a plain item view.
		if (productContainer != null) {
			productContainer.removeAllViews();
			if ("RONGYINGTONG".equals(info.type)) {
				rongYingTongView = new RongYingTongView(getApplicationContext());
				rongYingTongView.setProductInfo(info, newProduct);
				rongYingTongView.setOnProgressRefreshListener(progressListener);
				productContainer.addView(rongYingTongView);
			} else {
				ProductItemView itemView = new ProductItemView(
						getApplicationContext());
				itemView.setProductInfo(info, newProduct);
				productContainer.addView(itemView);
			}
		}
	}

	/**
	 * 在无数据的情况下, 初始化重新加载按钮.
	 */
	private void initNoDataView() {
		noDataView = (NoDataNetworkView) findViewById(R.id.nodata_network_container);
		noDataView.setOnClickListener(new NoDataClickListener(this));
	}

	/**
	 * 初始化列表.
	 */
	private void initListView() {
		pullListView = (PullListView) findViewById(R.id.list_pulllistview);
		pullListView.setBackgroundColor(getResources().getColor(
				R.color.color_f5f5f5));
		initNoDataView();
		RefreshHeaderLayout headLayout = new RefreshHeaderLayout(
				getApplicationContext(), "refresh_time_home", 0);
		headLayout.setLoadingImage(R.drawable.ic_icon_refresh);
		pullListView.setTopLoadingBackColor(getResources().getColor(
				R.color.color_f5f5f5));
		pullListView.setTopLoadingLayout(headLayout);
		// The activity itself is the refresh listener, so a pull on the list calls onRefresh.
		pullListView.setOnRefreshListener(this);
		pullListView.setAdapter(new HomeListAdapter(this));
	}

	/**
	 * 加载本地缓存的数据.
	 */
	final void loadCachedData() {
		// Shows the cached recommended product without waiting for the network, marked as not new;
		// when nothing is cached, the field and the shown view are left as they are.
		RecommendProductInfo info = (RecommendProductInfo) DataCache
				.get(getApplicationContext(),
						"data_key_recommend_product_info",
						RecommendProductInfo.class);
		if (info != null) {
			this.recommendProduct = info;
			showRecommendProduct(info, false);
		}
		Gson parser = new Gson();
		// The banner is parsed from the fund_info prefs and handed to the pager whatever the parse
		// returns.
		BannerInfo banner = parser.fromJson(
				fundInfoPrefs.getString("banner_info"),
				BannerInfo.class);
		adPagersView.setBannerInfo(banner);

	}

	/**
	 * 加载理财产品列表.
	 */
	private void loadProductList() {
		fundProductManager.requestProductList(this,
				new ProductListCallback(this));

	}

	/**
	 * 加载基金数据.
	 */
	final void loadFundData() {
		fundProductManager.requestFundData(this,
				new FundDataCallback(this));
	}

	/**
	 * 加载签到信息.
	 */
	private void loadSignInState() {
		// 展示签到信息
		PrefsStore prefs = new PrefsStore(getApplicationContext(), "user_info");
		// The cached sign-in state is parsed before the request starts, and the header is built
		// from it at the end of this method. The title bar therefore reflects the stored state
		// while requestUserInfo runs with the same prefs store.
		String signInSt = prefs.getString("singinstateinfo");
		Gson parse = new Gson();
		signInState = parse.fromJson(signInSt,
				HomeSignInStateInfo.class);
		userInfoManager.requestUserInfo(this,
				new SignInStateCallback(this, prefs));
		setupHeaderEntries();
	}

	/**
	 * 设置标题栏的入口.
	 */
	final void setupHeaderEntries() {
		setTitleText("首页");
		addTitleHeader("星辰社区");
		if (AppUtils.isLoggedIn(getApplicationContext())) {
			// The sign-in entry needs both a tip and a URL; if either is empty, or nothing was
			// cached, the right side falls back to a refresh button.
			if (signInState == null
					|| StringUtils.isEmpty(signInState.signTip)
					|| StringUtils.isEmpty(signInState.signUrl)) {
				setRightText("刷新");
				setRightClickListener(new RefreshClickListener(this));
			} else {
				View activityUtilityView = View.inflate(
						HomeActivity.this, R.layout.layout_activity_utility,
						null);
				titleBar.setRightView(activityUtilityView);
				setRightStyle(0);
				TextView tvActivityTxt = (TextView) activityUtilityView
						.findViewById(R.id.tv_activity_utility);
				tvActivityTxt.setText(signInState.signTip);// 签到tip
				View signInRedPoint = activityUtilityView
						.findViewById(R.id.red_point_view);
				SharedPreferences sharedPrefs = getSharedPreferences(
						"activty_check_date", Context.MODE_PRIVATE);
				String dateStr = sharedPrefs.getString("date", "");// 上次点击签到入口的日期
				Date date = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String dateNow = sdf.format(date);
				// The date stored under activty_check_date is compared with today's yyyy-MM-dd
				// string; when they match, the red point is hidden and the tip's right padding
				// drops to 0. The listener receives the red point, the tip view, the prefs and
				// today's string.
				if (dateNow.equalsIgnoreCase(dateStr)) {
					signInRedPoint.setVisibility(View.GONE);
					tvActivityTxt.setPadding(tvActivityTxt.getPaddingLeft(),
							tvActivityTxt.getPaddingTop(), 0,
							tvActivityTxt.getPaddingBottom());
				}

				setRightClickListener(new SignInClickListener(this, signInRedPoint,
						tvActivityTxt, sharedPrefs, dateNow));
			}
		} else {
			setRightText("登录");
			setRightClickListener(new LoginClickListener(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_home);
		fundProductManager = new FundDetailDataManager(this);
		this.fundInfoPrefs = new PrefsStore(this, "fund_info");
		userInfoManager = new UserInfoManager();
		initListView();
		// Loading is posted to a handler 500 ms after creation rather than run inline.
		new Handler().postDelayed(new DelayedLoadRunnable(this), 500);
		
		// 可显示的图片对话框
		dialogManager = new ImageDialogManager(this);
		dialogManager.bindCallback(this);
		// 注册EventBus
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		// The countdown is cancelled only if a RONGYINGTONG view was created. The dialog callback
		// is cleared and the EventBus registration from onCreate is removed before the base
		// teardown.
		if (rongYingTongView != null) {
			rongYingTongView.getCountdownView().cancelCountDown();
		}
		dialogManager.setCallback(null);
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * 收到首页刷新事件时, 标记需要刷新.
	 */
	public void onEventMainThread(CommonEventInfo eventInfo) {
		// Called by EventBus on the main thread. Only the event_need_home_refresh action counts,
		// and it only marks the flag; the refresh itself waits for onResume.
		if (eventInfo != null
				&& StringUtils.equals(eventInfo.action, "event_need_home_refresh")) {
			needRefresh = true;
		}
	}

	@Override
	public void showEventDialog() {
		// 埋点
		EventStateManager.getInstance().onEvent("event_dialog_hb");
		// Opens the image dialog with the manager's target URL, image URL and title, then removes
		// key_wait_show_dialog so onResume does not show the same dialog again.
		startActivity(ImageDialogActivity.createIntent(HomeActivity.this,
				dialogManager.getTargetUrl(),
				dialogManager.getImageUrl(),
				dialogManager.getDialogTitle()));

		SharedPrefsHelper.getInstance(getApplicationContext())
				.remove("key_wait_show_dialog");
	}

	/**
	 * 监听Back键按下事件.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Two presses within 2000 ms quit. A press at 10000 ms shows the toast and returns
			// true; a second press at 11500 ms is 1500 ms later, so the broadcast is sent and the
			// key goes to super. A gap of more than 2000 ms starts the cycle again.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				ToastUtil.show(getApplicationContext(),
						ToastUtil.TYPE_WARNING,
						new StringBuilder().append(getString(R.string.home_back_quit)).toString());
				lastBackPressTime = System.currentTimeMillis();
				return true;
			}
			AccountSecurity.sendBroadcast(getApplicationContext(),
					"action_finish_apply_trade_deposit_activity");
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRefresh() {
		loadFundData();
		loadProductList();
		loadSignInState();
	}

	protected void addTitleHeader(String textStr) {
		LayoutInflater inflater = getLayoutInflater();
		// The left title entry is inflated with a null parent and placed on the title bar's left
		// with its own click listener.
		View activityUtilityView = inflater.inflate(
				R.layout.layout_title_activity_utility, null);
		TextView tvTitle = (TextView) activityUtilityView
				.findViewById(R.id.tv_activity_utility);
		tvTitle.setText(textStr);
		titleBar.setLeftView(activityUtilityView);
		titleBar.setLeftClickListener(new TitleHeaderClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The header is rebuilt on each resume, so a login or a sign-in state stored since the
		// last visit shows up.
		setupHeaderEntries();
		if (needRefresh) {
			pullListView.setSelection(0);
			pullListView.setRefreshing(true);
			needRefresh = false;
		}
		if (adPagersView != null) {
			adPagersView.showCurrentPage();
		}
		// A pending dialog is shown only when the key_wait_show_dialog value is non-empty and
		// EventStateManager allows dialogs; showEventDialog then removes the key.
		if (!StringUtils.isEmpty(SharedPrefsHelper.getInstance(getApplicationContext())
				.getString("key_wait_show_dialog"))
				&& EventStateManager.getInstance()
						.isDialogAllowed()) {
			showEventDialog();
		}
	}
}
