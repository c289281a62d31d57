/*
 * Points exchange page: shows the user's available points and a list of goods that can be bought
 * with points. onCreate computes yesterday as an integer of the form yyyyMMdd and compares it with
 * the day the goods list was cached. If the list is missing or older, it posts DelayedLoadTask
 * after 100 ms; otherwise it builds the list from the cached "goods_*1..n" entries. Points come
 * from the cache or from a USER_POINTS request. Pull-to-refresh fires both requests on background
 * threads through NetworkTask. A click on an exchange button maps to a 1-based goods index, and
 * checkPoints must pass before PointExchangeActivtity opens.
 */
package com.obrorio.yylc.activity.others;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.ActionListener;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.RefreshHeaderLayout;
import com.obrorio.yylc.utility.NetworkTask;
import com.obrorio.yylc.view.PullListView;
import com.obrorio.yylc.view.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分兑换页
 */
@SuppressLint("HandlerLeak")
public class AccumulatePointsActivity extends Activity implements
		OnRefreshListener {
	private String userId;
	private String userPoints;
	/**
	 * Yesterday as year digits, two-digit month and two-digit day, so a later day is always a
	 * larger int.
	 */
	private int currentDate;
	/**
	 * Day the goods list was cached, in the same shape as currentDate; -1 if never saved.
	 */
	private int localGoodsDate;
	/**
	 * 1-based goods index, matching the numbered "goods_point" keys.
	 */
	private int selectedGoods;
	/**
	 * Number of cached goods; -1 when no list has been saved.
	 */
	int goodsNum;
	private SharedPreferences userPrefs;
	private SharedPreferences goodsPrefs;
	private SharedPreferences accountPrefs;
	SharedPreferences.Editor goodsEditor;
	SharedPreferences.Editor accountEditor;
	PointsTask pendingTask = null;
	private ImageView refreshButton;
	private ImageView backButton;
	private View pointsLayout;
	PullListView goodsList;
	private View errorView;
	private TextView pointsText;
	private List goodsData;
	private GoodsAdapter goodsAdapter;
	/**
	 * Set when the goods list has to be fetched from the network.
	 */
	boolean needsRefresh;
	/**
	 * Limits checkPoints to one extra points request per page instance.
	 */
	boolean pointsRequested;
	/**
	 * Stops onRefresh from starting a second pair of requests while one is in progress.
	 */
	boolean isRefreshing;
	/**
	 * Four parallel lists; position i in each describes the same goods item.
	 */
	private ArrayList goodsIcons = new ArrayList();
	private ArrayList goodsNames = new ArrayList();
	private ArrayList goodsPoints = new ArrayList();
	private ArrayList goodsRemainders = new ArrayList();
	/**
	 * Sized to goodsNum by loadGoods; handleClick matches the clicked view against its entries.
	 */
	Button[] exchangeButtons;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.log("d", "AccumulatePointsActivity->onCreate");
		AppUtils.initLayout(this, R.layout.accumulate_points, R.drawable.gray_bg);
		AppUtils.initToolbar(this, R.drawable.toolbar_back_bt_selector,
				R.string.title_accumulate_points,
				R.drawable.toolbar_refresh_bt_selector);
		userPrefs = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		goodsPrefs = getSharedPreferences("point_goods_info",
				Context.MODE_PRIVATE);
		accountPrefs = getSharedPreferences("user_account_info",
				Context.MODE_PRIVATE);
		goodsEditor = goodsPrefs.edit();
		accountEditor = accountPrefs.edit();
		isRefreshing = false;
		pointsRequested = false;
		needsRefresh = false;
		initViews();
		// Must run before the date comparison below, which reads currentDate.
		computeYesterdayDate();
		userPoints = accountPrefs.getString("point_avaiable", "");
		userId = userPrefs.getString("userId", "");
		localGoodsDate = goodsPrefs.getInt("local_goods_date", -1);
		goodsNum = goodsPrefs.getInt("goods_num", -1);
		AppUtils.log("d",
				"AccumulatePointsActivity->onCreate,current_date="
						+ currentDate + ",local_date=" + localGoodsDate);
		// With no user id nothing is loaded, and the page keeps the "0分" set in initViews.
		if (!TextUtils.isEmpty(userId)) {
			if (TextUtils.isEmpty(userPoints))
				requestUserPoints();
			else
				pointsText.setText(userPoints + "分");
			// Example: a list cached for yesterday gives equal dates and is reused; one cached two
			// days ago is smaller and triggers a reload.
			if (goodsNum < 0 || localGoodsDate < 0
					|| localGoodsDate < currentDate) {
				needsRefresh = true;
				Handler handler = new Handler();
				// The Handler is created on the UI thread here, so the delayed task runs on that
				// thread about 100 ms later.
				handler.postDelayed(new DelayedLoadTask(this), 100);
			} else {
				loadGoods();
				showPoints();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppUtils.log("d", "AccumulatePointsActivity->onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppUtils.log("d", "AccumulatePointsActivity->onDestroy");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		AppUtils.log("d", "AccumulatePointsActivity->onKeyDown");
		return super.onKeyDown(keyCode, event);
	}

	// 初始化控件
	private void initViews() {
		errorView = findViewById(R.id.goods_list_error);
		refreshButton = (ImageView) findViewById(R.id.toolbar_right_bt);
		backButton = (ImageView) findViewById(R.id.toolbar_left_bt);
		pointsLayout = findViewById(R.id.point_tv_layout);
		goodsList = (PullListView) findViewById(R.id.goods_list);
		goodsList.setTopLoadingLayout(new RefreshHeaderLayout(this, "point_list"));
		goodsList.setOnRefreshListener(this);
		goodsList.setTopLoadingBackColor(0xffdbdbdb);
		pointsText = (TextView) findViewById(R.id.point_tv);
		pointsText.setText("0分");
		refreshButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		pointsLayout.setOnClickListener(clickListener);

	}

	// 加载商品列表数据
	final void loadGoods() {
		// A negative count shows the error view with an empty button array, and the loop below
		// does not run.
		if (goodsNum < 0) {
			exchangeButtons = new Button[0];
			errorView.setVisibility(View.VISIBLE);
			goodsList.setVisibility(View.GONE);
		} else {
			// A count of 0 makes the list visible but empty; showPoints then hides it because it
			// requires goodsNum > 0.
			exchangeButtons = new Button[goodsNum];
			errorView.setVisibility(View.GONE);
			goodsList.setVisibility(View.VISIBLE);
		}
		// Cleared first so a reload does not append duplicates.
		goodsIcons.clear();
		goodsNames.clear();
		goodsPoints.clear();
		goodsRemainders.clear();
		for (int i = 0; i < goodsNum; i++) {
			// Keys are 1-based, so position i reads entry i+1; a missing key yields "".
			goodsIcons.add(i, goodsPrefs.getString("goods_icon" + (i + 1), ""));
			goodsNames.add(i, goodsPrefs.getString("goods_name" + (i + 1), ""));
			goodsPoints.add(i, goodsPrefs.getString("goods_point" + (i + 1), ""));
			goodsRemainders.add(i,
					goodsPrefs.getString("goods_remainder" + (i + 1), ""));
		}
		goodsData = buildGoodsData();
		goodsAdapter = new GoodsAdapter(this, this, goodsData);
		goodsList.setAdapter(goodsAdapter);
	}

	final void showPoints() {
		// Re-read from preferences so that a value saved since onCreate is shown.
		userPoints = accountPrefs.getString("point_avaiable", "");
		if (goodsNum > 0) {
			errorView.setVisibility(View.GONE);
			goodsList.setVisibility(View.VISIBLE);
		} else {
			errorView.setVisibility(View.VISIBLE);
			goodsList.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(userPoints))
			pointsText.setText(userPoints + "分");
		else
			pointsText.setText("0分");
	}

	// 商品列表下拉刷新
	@Override
	public void onRefresh() {
		// Both requests start together on separate threads, so their results can arrive in either
		// order.
		if (!isRefreshing) {
			needsRefresh = true;
			isRefreshing = true;
			requestGoodsList();
			requestUserPoints();
		}
	}

	// 获取商品列表
	private void requestGoodsList() {
		// Hides a previous error while the new request runs.
		errorView.setVisibility(View.GONE);
		GoodsListCallback callback = new GoodsListCallback(this);
		ArrayList keyArr = new ArrayList();
		ArrayList valArr = new ArrayList();
		keyArr.add("token");
		valArr.add(AppUtils.getToken(this));
		new Thread(new NetworkTask(this, callback, keyArr, valArr,
				NetworkTask.GOODS_LIST)).start();

	}

	final void handleClick(View v) {
		Intent goodsIntent = new Intent();
		switch (v.getId()) {
		case R.id.toolbar_left_bt:
			finish();
			break;
		case R.id.point_tv_layout:
			goodsIntent.setClass(this, PointDetailActivity.class);
			startActivity(goodsIntent);
			break;
		case R.id.toolbar_right_bt:// 点击刷新按钮
			// Forces the list visible and puts the pull list into its refreshing state.
			goodsList.setVisibility(View.VISIBLE);
			errorView.setVisibility(View.GONE);
			goodsList.setRefreshing(true);
			break;
		default:
			break;
		}
		// Runs after the switch for every click, so toolbar and points-row clicks are also
		// compared here but match no button.
		if (exchangeButtons != null) {
			for (int j = 0; j < exchangeButtons.length; j++) {
				if (v == exchangeButtons[j]) {
					// Example: the first button (j = 0) gives selectedGoods 1, which reads
					// "goods_point1".
					selectedGoods = j + 1;
					if (checkPoints()) {
						goodsIntent.setClass(this,
								PointExchangeActivtity.class);
						// The activity opens only when checkPoints passes, and "select_goods"
						// carries the 1-based index.
						goodsIntent.putExtra("select_goods", selectedGoods);
						startActivity(goodsIntent);
					}
				}
			}
		}

	}

	private boolean checkPoints() {
		boolean canExchange = false;
		// When points are unknown the user is warned, and points are requested again at most once
		// per activity because of pointsRequested.
		if (TextUtils.isEmpty(userPoints)) {
			AppUtils.showMessage(this, 1, getString(R.string.msg_point_error));
			if (!pointsRequested) {// 尚未重新请求过用户积分
				requestUserPoints();
				pointsRequested = true;
			}
		} else {
			// Example: points "500" and cost "800" show the not-enough toast; equal values allow
			// the exchange.
			double user_point = Double.valueOf(userPoints);// 用户积分
			double goods_need = Double.valueOf(goodsPrefs.getString("goods_point"
					+ selectedGoods, ""));// 兑换商品需要扣除的积分
			AppUtils.log("i", "AccumulatePointsActivity->checkUserInfor:user_point="
					+ user_point + ",goods_need=" + goods_need);
			if (user_point < goods_need)
				AppUtils.showToast(this, 1, getString(R.string.msg_point_not_enough));
			else
				canExchange = true;
		}
		return canExchange;
	}

	private void requestUserPoints() {
		// Sends the token and userId; the result goes to CheckoutCallback.
		CheckoutCallback callback = new CheckoutCallback(this);
		ArrayList keyArr = new ArrayList();
		ArrayList valArr = new ArrayList();
		keyArr.add("token");
		valArr.add(AppUtils.getToken(this));
		keyArr.add("userId");
		valArr.add(userId);
		new Thread(new NetworkTask(this, callback, keyArr, valArr,
				NetworkTask.USER_POINTS)).start();

	}

	private List buildGoodsData() {
		List goodsArr = new ArrayList();
		// The loop runs over goodsNames.size(), which loadGoods keeps equal in length to the other
		// three lists.
		for (int i = 0; i < goodsNames.size(); i++) {
			Map goodsMap = new HashMap();
			goodsMap.put("icon", goodsIcons.get(i));
			goodsMap.put("name", goodsNames.get(i));
			goodsMap.put("point", goodsPoints.get(i));
			goodsMap.put("num", goodsRemainders.get(i));
			goodsArr.add(goodsMap);
		}
		return goodsArr;
	}

	private void computeYesterdayDate() {
		Calendar calendar = Calendar.getInstance();
		// Calendar rolls the month and year back as needed, so the first day of a month becomes
		// the last day of the previous month.
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		int dateYear = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so 1 is added, and month and day are padded to two digits
		// to keep the string eight digits long.
		int dateMonth = calendar.get(Calendar.MONTH) + 1;
		String dateMonthStr = dateMonth < 10 ? "0" + dateMonth : String
				.valueOf(dateMonth);
		int dateDay = calendar.get(Calendar.DAY_OF_MONTH);
		String dateDayStr = dateDay < 10 ? "0" + dateDay : String
				.valueOf(dateDay);
		// An eight-digit year-month-day string fits in an int.
		currentDate = Integer.valueOf(dateYear + dateMonthStr + dateDayStr);
	}

	ActionListener clickListener = new PointsClickListener(this);

}
