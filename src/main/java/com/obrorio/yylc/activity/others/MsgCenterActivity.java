/*
 * Shows the user's messages a page at a time in a PullListView that has pull-to-refresh and a
 * "more" footer button, and it is the "first" tab of MsgCenterTabActivity. Each message is spread
 * across five parallel lists that share an index, and buildAdapterData joins them into maps for
 * the adapter. Clicking a message stores its id and time in static fields and switches to tab 2,
 * where MsgCenterDetailActivity reads them. On return, onResume marks that row read when
 * MsgCenterDetailActivity.needRefresh is set. The "com.obrorio.yylc.readall" receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.obrorio.yylc.activity.others;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.home.HomeActivity;
import com.obrorio.yylc.utility.ActionListener;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.RefreshHeaderLayout;
import com.obrorio.yylc.utility.NetworkTask;
import com.obrorio.yylc.view.PullListView;
import com.obrorio.yylc.view.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint({ "SetJavaScriptEnabled", "HandlerLeak" })
public class MsgCenterActivity extends Activity implements AdapterView.OnItemClickListener, OnRefreshListener {

	public static MsgCenterActivity current = null;
	// Along with selectedMsgTime, this is read by MsgCenterDetailActivity.onResume after a click.
	public static String selectedMsgId;
	public static String selectedMsgTime;
	private SharedPreferences userPrefs;
	private String userId;
	private BroadcastReceiver readAllReceiver;
	PullListView msgListView;
	View loadingLayout;
	// Set by loadMore and cleared in onResume; requestMsgList shows the overlay only while it is
	// true.
	boolean loading;
	// Allows one item click per visit, and onResume unlocks it.
	boolean itemClickLocked;
	boolean pendingLoad;
	// 1-based page number sent to the server, starting at 1 in onCreate.
	int pageNum;
	int totalPages;
	// setItemRead indexes these arrays by message position and skips any position whose entry is
	// null.
	View[] itemViews;
	TextView[] titleViews;
	TextView[] timeViews;
	TextView[] contentViews;
	// Index i in each of the five lists describes the same message, so the lists must grow and be
	// cleared together.
	ArrayList msgIds;
	ArrayList msgTitles;
	ArrayList msgTimes;
	ArrayList msgContents;
	ArrayList msgStates;
	List msgMaps;
	MsgListAdapter adapter;
	private int selectedIndex;
	private Button moreButton;
	View footerView;
	private ActionListener moreClickListener;

	// The page is advanced before the request and the loading flag stops a second tap from
	// skipping a page: from pageNum 1, one tap requests page 2.
	final void loadMore(View view) {
		if (!loading) {
			pageNum++;
			loading = true;
			requestMsgList();
		}
	}
	
	public MsgCenterActivity() {
		msgIds = new ArrayList();
		msgTitles = new ArrayList();
		msgTimes = new ArrayList();
		msgContents = new ArrayList();
		msgStates = new ArrayList();
		readAllReceiver = new ReadAllReceiver(this);
		moreClickListener = new MsgMoreClickListener(this);
	}

	private void initViews() {
		msgListView = (PullListView) findViewById(R.id.msg_list);
		loadingLayout = findViewById(R.id.looding_layout);
		// The footer is inflated with no parent; moreButton is taken from the footer, not from the
		// activity layout.
		footerView = getLayoutInflater().inflate(R.layout.msg_list_footer, null);
		moreButton = (Button) footerView.findViewById(R.id.msg_more_bt);
		// 设置下拉刷新布局
		msgListView.setTopLoadingLayout(new RefreshHeaderLayout(this, "msg_list"));
		// 设置刷新监听器
		msgListView.setOnRefreshListener(this);
		// 设置点击事件监护器
		msgListView.setOnItemClickListener(this);
		// 设置下拉刷新背景颜色
		msgListView.setTopLoadingBackColor(0xffdbdbdb);
		// 延迟执行列表初始化
		new Handler().postDelayed(new DelayedInitTask(this), 100L);
		msgListView.setOnItemClickListener(this);
		moreButton.setOnClickListener(moreClickListener);
	}

	/**
	 * 向服务器发起“消息列表查询”请求
	 */
	private void requestMsgList() {
		// The overlay appears only on the loadMore path; onRefresh calls this with loading
		// unchanged.
		if(loading) loadingLayout.setVisibility(View.VISIBLE);
		MsgListCallback callback = new MsgListCallback(this);
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<String> values = new ArrayList<String>();
		names.add("token");
		values.add(AppUtils.getToken(this));
		// userId is sent only when the preferences hold one.
		if(!TextUtils.isEmpty(userId)){
			names.add("userId");
			values.add(userId);
		}
		names.add("pageNum");
		values.add(String.valueOf(pageNum));
		// 发送请求
		Runnable request = new NetworkTask(this, callback, names, values, NetworkTask.MSG_LIST);
		new Thread(request).start();
	}

	/**
	 * 创建列表适配器所需的数据
	 */
	final List buildAdapterData() {
		List result = new ArrayList();
		for (int i = 0; i < msgTitles.size(); i++) {
			Map item = new HashMap();
			item.put("msg_title", msgTitles.get(i));
			item.put("msg_time", msgTimes.get(i));
			item.put("msg_content", msgContents.get(i));
			item.put("msg_state", msgStates.get(i));
			result.add(item);
		}
		return result;
	}

	@Override
	public void onRefresh() {
		// The lists are cleared and the page reset only when something has been loaded. After
		// pages 1 and 2 load, pageNum is 2 and a refresh asks for page 1; with an empty list,
		// pageNum is left as it is.
		if (msgIds.size() > 0) {
			pageNum = 1;
			msgIds.clear();
			msgTitles.clear();
			msgTimes.clear();
			msgContents.clear();
			msgStates.clear();
		}
		requestMsgList();
	}
	
	// Read rows get the read selector and grey text. Unread rows get the new selector, black title
	// and blue time.
	public void setItemRead(int index, boolean read) {
		if(titleViews[index] == null || timeViews[index] == null || contentViews[index] == null || itemViews[index] == null) return;
		if (read) {
			itemViews[index].setBackgroundResource(R.drawable.msg_list_read_item_selector);
			titleViews[index].setTextColor(0xff484848);
			timeViews[index].setTextColor(0xff484848);
			contentViews[index].setTextColor(0xff484848);
		} else {
			itemViews[index].setBackgroundResource(R.drawable.msg_list_new_item_selector);
			titleViews[index].setTextColor(getResources().getColor(R.color.color_black));
			timeViews[index].setTextColor(0xff3069D4);
			contentViews[index].setTextColor(0xff484848);
		}
	}
	
	// Unlike requestMsgList, this always sends userId, even when it is empty.
	public void requestUnreadCount(){
		loadingLayout.setVisibility(View.VISIBLE);
		UnreadCountCallback callback = new UnreadCountCallback(this);
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<String> values = new ArrayList<String>();
		names.add("token");
		values.add(AppUtils.getToken(this));
		names.add("userId");
		values.add(userId);
		// 发送请求
		Runnable request = new NetworkTask(this, callback, names, values, NetworkTask.MSG_UNREAD_COUNT);
		new Thread(request).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.log("d", "MsgCenterActivity->onCreate");
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.msg_center);
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Cancels the notification whose id is the arrow_icon drawable id.
		notificationManager.cancel(R.drawable.arrow_icon);
		current = this;
		selectedIndex = -1;
		pageNum = 1;
		userPrefs = this.getSharedPreferences("user_info", MODE_PRIVATE);
		userId = userPrefs.getString("userId", "");
		if (HomeActivity.hasNewMessage) HomeActivity.hasNewMessage = false;
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.obrorio.yylc.readall");
		// Registered once per creation and paired with the unregisterReceiver call in onDestroy.
		registerReceiver(readAllReceiver, filter);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppUtils.log("d", "MsgCenterActivity->onDestroy");
		current = null;
		this.unregisterReceiver(readAllReceiver);
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		AppUtils.log("d","MsgCenterActivity->onItemClick,arg2=" + position);
		if (!itemClickLocked) {
			// Positions are shifted by one, so list position 1 maps to message index 0.
			selectedMsgId = (String) msgIds.get(position - 1);
			selectedMsgTime = (String) msgTimes.get(position - 1);
			selectedIndex = position - 1;
			// Switches the host to the detail tab, and detail then reads the static id and time
			// set just above.
			MsgCenterTabActivity.selectTab(2);
			itemClickLocked = true;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppUtils.log("d", "MsgCenterActivity->onResume");
		itemClickLocked = false;
		loading = false;
		// The item is marked read only when the detail screen set needRefresh and a row was
		// actually chosen (selectedIndex starts at -1). Both the row views and the adapter map are
		// updated so that a redraw keeps the read state.
		if(MsgCenterDetailActivity.needRefresh  && selectedIndex >= 0){
			setItemRead(selectedIndex, true);
			if(msgMaps != null){
				((Map)msgMaps.get(selectedIndex)).put("msg_state", "1");
				adapter.notifyDataSetChanged();
			}
		}
	}
}
