/*
 * Shows the user's points total in a rolling-number header above a pull-to-refresh list of point
 * records. onCreate reads userId from the "user_info" preferences and closes right away when it is
 * empty. Otherwise it sets up the list, sets page 1, schedules DelayedLoadRunnable 150 ms later,
 * wires the no-data view and registers a receiver for "action_notify_point_change".
 * requestPointList sends the token, userId and pageNum on a new thread through HttpRequestTask
 * with PointListCallback. buildDetailList joins five parallel lists into the maps the adapter
 * reads, and pull-to-refresh resets the page to 1.
 */
package com.obrorio.yylc.activity.others;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.common.BaseActivity;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ClickListener;
import com.obrorio.yylc.utility.HttpRequestTask;
import com.obrorio.yylc.utility.NoDataNetworkView;
import com.obrorio.yylc.utility.RefreshHeaderLayout;
import com.obrorio.yylc.view.OnRefreshListener;
import com.obrorio.yylc.view.PullListView;
import com.obrorio.yylc.view.RollingText;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PointCenterActivity extends BaseActivity implements OnRefreshListener {
	PullListView pointListView;
	private String userId;
	int pageNum;
	boolean isLoading;
	private BroadcastReceiver pointChangeReceiver;
	/** 总积分 ListView列表头 **/
	private TextView totalPointView;
	RollingText rollingPointText;
	/** 积分详情 */
	List<Map<String, Object>> pointDetailList = new ArrayList<Map<String, Object>>();
	PointDetailAdapter pointAdapter;
	/** 积分详情 **/
	PointDetailHelper pointHelper = null;
	/**
	 * The five detail lists are parallel, so entry i of each describes the same record.
	 * buildDetailList loops over detailTitles, so each of the other lists needs at least that many
	 * entries.
	 */
	ArrayList<String> detailTitles = new ArrayList<String>();
	ArrayList<String> detailTimes = new ArrayList<String>();
	ArrayList<String> detailContents = new ArrayList<String>();
	ArrayList<String> detailValues = new ArrayList<String>();
	ArrayList<String> detailOperates = new ArrayList<String>();

	ImageView emptyImageView;// 无数据显示
	NoDataNetworkView noDataView;// 无网络显示
	ClickListener clickListener = new PointClickListener(this);

	/**
	 * 设置标题
	 */
	private void setupTitleBar() {
		setTitleText(getString(R.string.point_center));
		setRightText("积分商城");

		// The right title button, labelled "积分商城", is handled by PointMallClickListener built with
		// this activity.
		setRightButtonListener(new PointMallClickListener(this));
	}

	/**
	 * 设置无网络视图的点击监听
	 */
	private void setupNoDataView() {
		noDataView = (NoDataNetworkView) findViewById(R.id.noDataView);
		noDataView.setOnClickListener(new NoDataClickListener(this));
	}

	/**
	 * 初始化
	 */
	private void setupListView() {
		// 无数据和无网络
		emptyImageView = (ImageView) findViewById(R.id.emptyImageView);
		// 积分详情下拉列表
		pointListView = (PullListView) findViewById(R.id.pointListView);
		// 列表头部加载提示组件
		RefreshHeaderLayout topLayout = new RefreshHeaderLayout(this, "point_refresh", 0);
		// 换成自定义图片
		topLayout.setLoadingImage(R.drawable.refresh_coin);
		// 设置加载提示模板
		pointListView.setTopLoadingLayout(topLayout);
		// 设置加载背景
		pointListView.setTopLoadingBackColor(0);
		// 设置下拉刷新事件
		pointListView.setOnRefreshListener(this);
		// 总积分模板
		View headerView = getLayoutInflater().inflate(R.layout.layout_point_center_header,
				null);
		totalPointView = (TextView) headerView.findViewById(R.id.totalPointTv);
		totalPointView.setText("总积分");
		rollingPointText = (RollingText) headerView.findViewById(R.id.rollingPointTv);
		// The pattern "#0" has no fraction digits, so for example 1234.6 formats as 1235.
		rollingPointText.setDecimalFormat(new DecimalFormat("#0"));
		pointListView.addHeaderView(headerView);
		// 积分详情适配器
		pointAdapter = new PointDetailAdapter(this, this, pointDetailList);
		// 设置适配器
		pointListView.setAdapter(pointAdapter);
		// 列表点击不做任何响应
		pointListView.setClickable(false);
	}

	/**
	 * 启动积分列表获取数据线程
	 */
	final void requestPointList() {
		PointListCallback callback = new PointListCallback(this);
		ArrayList<String> keys = new ArrayList<String>();
		ArrayList<String> values = new ArrayList<String>();
		// keys and values are paired by position, so each add to keys must be followed by the
		// matching add to values.
		keys.add("token");
		values.add(AppUtils.getToken(this));
		keys.add("userId");
		values.add(userId);
		keys.add("pageNum");
		values.add(String.valueOf(pageNum));

		// The request runs on a separate thread rather than the thread that calls
		// requestPointList.
		Thread thread = new Thread(new HttpRequestTask(this, callback, keys, values,
				HttpRequestTask.POINT_LIST));
		thread.start();
	}

	final List<Map<String, Object>> buildDetailList() {
		List<Map<String, Object>> detailList = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < detailTitles.size(); i++) {
			// Each record becomes one map, keyed by the names PointDetailAdapter reads.
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("point_detail_title", detailTitles.get(i));
			item.put("point_detail_content", detailContents.get(i));
			item.put("point_detail_time", detailTimes.get(i));
			item.put("point_detail_value", detailValues.get(i));
			item.put("point_detail_operate", detailOperates.get(i));
			detailList.add(item);
		}
		return detailList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_point_center);
		setupTitleBar();
		SharedPreferences preferences = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		// A missing entry defaults to an empty string, which fails the check below.
		userId = preferences.getString("userId", "");
		// Without a stored userId the page is closed before any view is set up.
		if (TextUtils.isEmpty(userId)) {
			AppUtils.showToast(PointCenterActivity.this, 1, getString(R.string.closeButton));
			this.finish();
			// Returning here skips all view and receiver setup, so pointChangeReceiver stays null.
			// That is why onDestroy checks it before unregistering.
			return;
		}
		setupListView();
		pageNum = 1;// 默认1

		// The first load is posted 150 ms later instead of running inside onCreate, and
		// DelayedLoadRunnable receives this activity.
		new Handler().postDelayed(new DelayedLoadRunnable(this), 150);

		setupNoDataView();
		registerPointReceiver();
	}

	private void registerPointReceiver() {
		pointChangeReceiver = new PointChangeReceiver(this);
		IntentFilter intentFilter = new IntentFilter("action_notify_point_change");
		registerReceiver(pointChangeReceiver, intentFilter);
	}

	@Override
	public void onRefresh() {
		pageNum = 1;
		requestPointList();
	}

	@Override
	protected void onDestroy() {
		// The receiver is null when onCreate returned early for a missing userId, and
		// unregistering a receiver that was never registered would throw.
		if (pointChangeReceiver != null) {
			unregisterReceiver(pointChangeReceiver);
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
