/*
 * Shows recommended apps in a list filled by a background HTTP request. onCreate sets the layout
 * and builds the list with a footer and an adapter. loadApps then shows a loading view and starts
 * a thread running HttpRequestTask, whose result goes to a RecommendAppHandler.
 */
package com.obrorio.yylc.activity.others;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.common.BaseActivity;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.HttpRequestTask;

import java.util.ArrayList;

/**
 * Suppresses the lint warning about Handler subclasses that may hold on to the activity.
 */
@SuppressLint("HandlerLeak")
public class AppRecommendActivity extends BaseActivity {

	private ListView appList;
	RecommendAppAdapter appAdapter;

	private void initViews() {
		setTitleText(getResources().getString(R.string.app_recommend));

		appList = ((ListView) findViewById(R.id.recommend_apps_lv));
		ImageView img = new ImageView(this);
		img.setBackgroundResource(R.drawable.gradient_bg);
		appList.addFooterView(img);
		appAdapter = new RecommendAppAdapter(this, this);
		appList.setAdapter(appAdapter);
	}

	private void loadApps() {
		showLoading(false);
		RecommendAppHandler callback = new RecommendAppHandler(this);

		// keys and values are parallel lists: the entry at each index of one pairs with the same
		// index of the other.
		ArrayList<String> keys = new ArrayList<String>();
		ArrayList<String> values = new ArrayList<String>();
		keys.add("token");
		values.add(AppUtils.getToken(this));
		keys.add("channel");
		values.add(AppUtils.getChannel(context));
		// The request runs on a new thread, off the main thread.
		new Thread(new HttpRequestTask(context, callback,
				keys, values, HttpRequestTask.RECOMMEND_APPS)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.exchange_gift_activity);
		initViews();
		loadApps();
	}
}
