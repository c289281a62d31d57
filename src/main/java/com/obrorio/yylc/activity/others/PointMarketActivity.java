/*
 * Shows the user's available points and a pull-to-refresh list of goods cached in the
 * "point_goods_info" preferences. Goods are stored under 1-based keys such as "goods_name1", with
 * "goods_num" as the count and "local_goods_date" as the cache date. onCreate shows the cached
 * list if that date is no earlier than yesterday's yyyyMMdd; otherwise it sets needRefresh and
 * posts DelayedLoadRunnable after 100 ms. Tapping a goods button checks the stored points against
 * that item's cost, then opens PointExchangeActivtity with the 1-based index. A receiver for
 * "action_notify_point_change" is registered in onCreate and unregistered in onDestroy.
 */
package com.obrorio.yylc.activity.others;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.common.BaseActivity;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ClickListener;
import com.obrorio.yylc.utility.HttpRequestTask;
import com.obrorio.yylc.utility.NumberUtils;
import com.obrorio.yylc.utility.RefreshHeaderLayout;
import com.obrorio.yylc.view.OnRefreshListener;
import com.obrorio.yylc.view.PullListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分商城
 */
public class PointMarketActivity extends BaseActivity implements OnRefreshListener {
	private SharedPreferences userPrefs;
	private SharedPreferences goodsPrefs;
	private SharedPreferences pointPrefs;
	SharedPreferences.Editor goodsPrefsEditor;
	SharedPreferences.Editor pointPrefsEditor;

	private BroadcastReceiver pointChangeReceiver;
	/**
	 * These four lists run in parallel, so one index is one item; loadGoodsList clears and refills
	 * them together.
	 */
	private ArrayList<String> goodsIcons = new ArrayList<String>();
	private ArrayList<String> goodsNames = new ArrayList<String>();
	private ArrayList<String> goodsPoints = new ArrayList<String>();
	private ArrayList<String> goodsRemainders = new ArrayList<String>();
	private List<Map<String, Object>> goodsList;
	private String points;
	private String userId;
	/**
	 * Yesterday's date as an eight-digit yyyyMMdd number, computed by computeDate and compared
	 * with localGoodsDate.
	 */
	private int currentDate;
	/**
	 * 1-based, matching the goods preference key suffix.
	 */
	private int selectedGoodsIndex;
	/**
	 * -1 when no goods have ever been cached.
	 */
	private int localGoodsDate;

	PullListView listView;
	private GoodsAdapter goodsAdapter;
	private TextView pointsText;
	ClickListener clickListener = new GoodsItemClickListener(this);
	/**
	 * onViewClick compares the clicked view with each entry by reference; the matching position
	 * plus one is the goods key suffix.
	 */
	Button[] goodsButtons;
	/**
	 * Limits checkPoints to one points request while points are still unknown.
	 */
	boolean pointsRequested;
	/**
	 * Set by onRefresh so that repeated pulls don't start overlapping requests.
	 */
	boolean loadingPoints;
	boolean needRefresh;

	View emptyView;

	/**
	 * -1 when "goods_num" was never stored; loadGoodsList and refreshPointsView treat 0 and -1
	 * differently.
	 */
	int goodsCount;
	PendingRequest pendingRequest = null;

	/**
	 * The account-points row opens PointCenterActivity. For a goods button at position i, the
	 * index is i + 1, so the third button reads "goods_point3" in checkPoints and passes 3 as
	 * "select_goods".
	 */
	public void onViewClick(View v) {
		Intent intent = new Intent();
		if (v.getId() == R.id.rl_account_points) {
			intent.setClass(this, PointCenterActivity.class);
			startActivity(intent);
		}
		if (goodsButtons != null) {
			for (int i = 0; i < goodsButtons.length; i++) {
				if (v == goodsButtons[i]) {
					selectedGoodsIndex = i + 1;
					if (checkPoints()) {
						intent.setClass(this, PointExchangeActivtity.class);
						intent.putExtra("select_goods", selectedGoodsIndex);
						startActivity(intent);
					}
				}
			}
		}
	}

	private void initTitleBar() {
		setTitleText(getString(R.string.point_account_button));
		setRightText("刷新");
		// The title bar's right-hand "刷新" text uses GoodsRefreshCallback as its click handler.
		setRightClickListener(new GoodsRefreshCallback(this));
	}

	/**
	 * 加载商品列表
	 */
	final void loadGoodsList() {
		// A negative count gives an empty button array and shows the empty view. A count of 0
		// leaves the empty view hidden until refreshPointsView shows it.
		if (goodsCount < 0) {
			goodsButtons = new Button[0];
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			goodsButtons = new Button[goodsCount];
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}

		goodsIcons.clear();
		goodsNames.clear();
		goodsPoints.clear();
		goodsRemainders.clear();
		// Missing keys read as "", so a count larger than the stored items yields blank rows
		// rather than an error.
		for (int i = 0; i < goodsCount; i++) {
			goodsIcons.add(i, goodsPrefs.getString("goods_icon" + (i + 1), ""));
			goodsNames.add(i, goodsPrefs.getString("goods_name" + (i + 1), ""));
			goodsPoints.add(i, goodsPrefs.getString("goods_point" + (i + 1), ""));
			goodsRemainders.add(i, goodsPrefs.getString("goods_remainder" + (i + 1), ""));
		}
		goodsList = buildGoodsData();
		// A new adapter is built on every reload instead of updating the old list in place.
		goodsAdapter = new GoodsAdapter(this, this, goodsList);

		listView.setAdapter(goodsAdapter);
	}

	/**
	 * 显示用户积分信息
	 */
	final void refreshPointsView() {
		points = pointPrefs.getString("point_avaiable", "");
		// Unlike loadGoodsList, a count of 0 also shows the empty view here.
		if (goodsCount > 0) {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(points)) {
			pointsText.setText(points + "分");
		} else {
			pointsText.setText("0分");
		}
	}

	private void initViews() {
		emptyView = findViewById(R.id.tv_point_empty);
		listView = (PullListView) findViewById(R.id.lv_point_goods);
		listView.setTopLoadingLayout(new RefreshHeaderLayout(this, "point_list"));
		listView.setOnRefreshListener(this);
		listView.setTopLoadingBackColor(0xffdbdbdb);

		pointsText = (TextView) findViewById(R.id.tv_account_points_info);
		pointsText.setText("0分");
		findViewById(R.id.rl_account_points).setOnClickListener(clickListener);
	}

	/**
	 * 请求商品列表
	 */
	private void requestGoods() {
		// Hides the empty view while the goods list is loading; PointsRefreshCallback handles the
		// response.
		emptyView.setVisibility(View.GONE);
		PointsRefreshCallback callback = new PointsRefreshCallback(this);
		ArrayList<String> keys = new ArrayList<String>();
		ArrayList<String> values = new ArrayList<String>();
		keys.add("token");
		values.add(AppUtils.getToken(this));
		new Thread(new HttpRequestTask(this, callback, keys, values, HttpRequestTask.REQUEST_GOODS_LIST)).start();

	}

	/**
	 * 检查用户积分数
	 */
	private boolean checkPoints() {
		boolean ret = false;
		// With no stored points, the user gets a toast, one points request is started, and false
		// is returned.
		if (TextUtils.isEmpty(points)) {
			AppUtils.showToast(this, 1, getString(R.string.point_not_loaded));
			// 获取最新积分
			if (!pointsRequested) {
				requestPoints();
				pointsRequested = true;
			}
		} else {
			double user_point = NumberUtils.toDouble(points, 0.0);
			// Points and cost are compared as doubles with 0.0 as the fallback. Points "300"
			// against a cost of "500" shows the not-enough message; "500" against "500" passes.
			double goods_need = NumberUtils.toDouble(goodsPrefs.getString("goods_point" + selectedGoodsIndex, ""), 0.0);
			AppUtils.log("d", "AccumulatePointsActivity->checkUserInfor:user_point=" + user_point + ",goods_need=" + goods_need);
			if (user_point < goods_need) {
				AppUtils.showMessage(this, getString(R.string.point_not_enough));
			} else {
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * 积分请求
	 */
	private void requestPoints() {
		// Sends the token and userId; PointsRequestCallback receives the result.
		PointsRequestCallback callback = new PointsRequestCallback(this);
		ArrayList<String> keys = new ArrayList<String>();
		ArrayList<String> values = new ArrayList<String>();
		keys.add("token");
		values.add(AppUtils.getToken(this));
		keys.add("userId");
		values.add(userId);
		new Thread(new HttpRequestTask(this, callback, keys, values, HttpRequestTask.REQUEST_USER_POINTS)).start();
	}

	/**
	 * 生产ListView 数据
	 */
	private List<Map<String, Object>> buildGoodsData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		// Loops over goodsNames, which has the same length as the other three lists because
		// loadGoodsList fills them together.
		for (int i = 0; i < goodsNames.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("icon", goodsIcons.get(i));
			map.put("name", goodsNames.get(i));
			map.put("point", goodsPoints.get(i));
			map.put("num", goodsRemainders.get(i));
			list.add(map);
		}
		return list;
	}

	// yyyyMMdd of the previous day
	private void computeDate() {
		// Subtracting a day through Calendar rolls back across month and year ends correctly.
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// Calendar months start at 0, hence the +1. Single-digit months and days are zero-padded,
		// so every value has eight digits and larger numbers are later dates.
		String currentDateStr = year + (month < 10 ? ("0" + month) : String.valueOf(month)) + (day < 10 ? ("0" + day) : String.valueOf(day));
		currentDate = NumberUtils.toInt(currentDateStr, 0);
	}

	private void registerPointReceiver() {
		pointChangeReceiver = new PointChangeReceiver(this);
		IntentFilter intentFilter = new IntentFilter("action_notify_point_change");
		registerReceiver(pointChangeReceiver, intentFilter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_point_acount2);

		initTitleBar();

		userPrefs = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		goodsPrefs = getSharedPreferences("point_goods_info", Context.MODE_PRIVATE);
		pointPrefs = AppUtils.getPreferences(getApplicationContext(), "user_account_info");
		goodsPrefsEditor = goodsPrefs.edit();
		pointPrefsEditor = pointPrefs.edit();
		loadingPoints = false;
		pointsRequested = false;
		needRefresh = false;

		initViews();
		computeDate();
		points = pointPrefs.getString("point_avaiable", "");
		userId = userPrefs.getString("userId", "");
		localGoodsDate = goodsPrefs.getInt("local_goods_date", -1);
		// Both values default to -1, which later marks the cache as unusable.
		goodsCount = goodsPrefs.getInt("goods_num", -1);
		AppUtils.log("d", "AccumulatePointsActivity->onCreate,current_date=" + currentDate + ",local_date=" + localGoodsDate);
		// Without a user id, no points or goods are loaded, but the receiver below is still
		// registered.
		if (!TextUtils.isEmpty(userId)) {
			if (TextUtils.isEmpty(points))
				requestPoints();
			else
				pointsText.setText(points + "分");
			// The cache is used only when both a count and a date are stored and the date is at
			// least yesterday's: a date equal to currentDate counts as fresh, and anything older
			// triggers a reload.
			if (goodsCount >= 0 && localGoodsDate >= 0 && localGoodsDate >= currentDate) {
				loadGoodsList();
				refreshPointsView();
			} else {
				needRefresh = true;
				// The load runs 100 ms later through a Handler on the main looper rather than
				// inside onCreate.
				new Handler().postDelayed(new DelayedLoadRunnable(this), 100);
			}
		}
		registerPointReceiver();
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver that registerPointReceiver stored, so only an activity that
		// reached registration has one to remove.
		if (pointChangeReceiver != null)
			unregisterReceiver(pointChangeReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		AppUtils.log("d", "AccumulatePointsActivity->onKeyDown");
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the stored points so that a value saved while this screen was paused is shown
		// on return.
		points = pointPrefs.getString("point_avaiable", "");
		if (!TextUtils.isEmpty(points))
			pointsText.setText(points + "分");
		else
			pointsText.setText("0分");
	}

	@Override
	public void onRefresh() {
		// Starts both the goods and the points request while no refresh is in progress, and sets
		// needRefresh.
		if (!loadingPoints) {
			needRefresh = true;
			loadingPoints = true;
			requestGoods();
			requestPoints();
		}
	}

}
