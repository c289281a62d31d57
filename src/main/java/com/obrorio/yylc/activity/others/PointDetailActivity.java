/*
 * Lists the logged-in user's point records page by page. onCreate reads userId from the
 * "user_info" preferences and, if it is empty, shows a toast and finishes before any view is
 * bound. Otherwise it requests page 1 on a new thread through NetworkTask with a
 * PointDetailCallback. The records are held in five parallel lists that buildAdapterData merges
 * into one map per row, and the "more" button id advances pageNum and requests again.
 */
package com.obrorio.yylc.activity.others;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.ActionListener;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.NetworkTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint({"SetJavaScriptEnabled","HandlerLeak"})
public class PointDetailActivity extends Activity {
	
	private ImageView backButton;
	View loadingLayout;
	boolean initialized;
	ListView listView;
	private String userId;
	List dataList;
	// Index i in titles, times, contents, values and operates belongs to one record, so the five
	// lists must stay the same length.
	ArrayList titles;
	ArrayList times;
	ArrayList contents;
	ArrayList values;
	ArrayList operates;
	PointDetailAdapter adapter;
	int pageNum;
	ActionListener clickListener;
	PointDetailLoader pendingTask;
	
	// The five record lists start empty, and clickListener gets this activity before onCreate
	// runs.
	public PointDetailActivity(){
		titles = new ArrayList();
		times = new ArrayList();
		contents = new ArrayList();
		values = new ArrayList();
		operates = new ArrayList();
		pendingTask = null;
		clickListener = new PointBackClickListener(this);
	}
	
	private void initViews(){
		backButton = (ImageView) findViewById(R.id.toolbar_left_bt);
		loadingLayout = findViewById(R.id.looding_layout);
		listView = (ListView) findViewById(R.id.point_detail_list);
		// Rows are not clickable; the list only displays records.
		listView.setClickable(false);
		backButton.setOnClickListener(clickListener);
	}
	
	// The "more" id adds one to pageNum before the request, so from page 1 the next call fetches
	// page 2.
	final void handleClick(View view) {
		switch (view.getId()) {
		case R.id.toolbar_left_bt:
			finish();
			break;
		case R.id.point_detail_more_bt:
			pageNum++;
			requestPointDetails();
			break;
		}
	}
	
	// Inside this method, values is the local list of request values and hides the field that
	// holds the record values.
	private void requestPointDetails(){
		loadingLayout.setVisibility(View.VISIBLE);
		PointDetailCallback callback = new PointDetailCallback(this);
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<String> values = new ArrayList<String>();
		names.add("token");
		values.add(AppUtils.getToken(this));
		names.add("userId");
		values.add(userId);
		names.add("pageNum");
		values.add(String.valueOf(pageNum));
		// 发送请求
		Runnable request = new NetworkTask(this, callback, names, values, NetworkTask.POINT_DETAIL);
		new Thread(request).start();
	}
	
	// Loops over titles, so the other four lists must be at least as long, and each map uses the
	// key names the adapter binds.
	final List buildAdapterData(){
		List result = new ArrayList();
		for(int i = 0; i < titles.size(); i++){
			Map item = new HashMap();
			item.put("point_detail_title", titles.get(i));
			item.put("point_detail_content", contents.get(i));
			item.put("point_detail_time", times.get(i));
			item.put("point_detail_value", values.get(i));
			item.put("point_detail_operate", operates.get(i));
			result.add(item);
		}
		return result;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.log("d", "PointDetailActivity->onCreate");
		AppUtils.setContentLayout(this, R.layout.point_detail, R.drawable.gray_bg);
		AppUtils.initToolbar(this, R.drawable.toolbar_back_bt_selector, R.string.title_point_detail, -1);
		// 获取APP缓存的用户信息
		userId = this.getSharedPreferences("user_info", MODE_PRIVATE).getString("userId", "");
		// The early return skips initViews and the request, so loadingLayout and listView stay
		// null for this instance.
		if(TextUtils.isEmpty(userId)){
			AppUtils.showToast(this, 1, this.getString(R.string.msg_system_error));
			this.finish();
			return;
		}
		initViews();
		pageNum = 1;
		requestPointDetails();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppUtils.log("d", "PointDetailActivity->onDestroy");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AppUtils.log("d", "PointDetailActivity->onResume");
	}
	
}
