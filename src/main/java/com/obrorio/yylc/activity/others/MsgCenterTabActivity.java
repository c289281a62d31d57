/*
 * Hosts the message list (tab "first") and the message detail (tab "second") inside a TabActivity,
 * with radio buttons and two toolbar buttons. The host, radios, buttons, userId and currentTab are
 * static so that the child activities can call selectTab without an instance, which only works
 * after onCreate has filled them. The left button steps back one tab or finishes the list
 * activity. The right button broadcasts "com.obrorio.yylc.readall" and is shown only on tab 1 when
 * a userId is stored.
 */
package com.obrorio.yylc.activity.others;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.ActionListener;
import com.obrorio.yylc.utility.AppUtils;

/**
 * 消息中心TAB页面
 */
public class MsgCenterTabActivity extends TabActivity {

	private static TabHost tabHost;
	private static RadioButton firstTabRadio;
	private static RadioButton secondTabRadio;
	private static ImageView leftButton;
	private static ImageView rightButton;
	private SharedPreferences userPrefs;
	private static String userId;
	/**
	 * Is -1 until onCreate sets it to 1; after that it holds the value last passed to selectTab.
	 */
	private static int currentTab = -1;
	private ActionListener clickListener;
	
	public MsgCenterTabActivity(){
		clickListener = new TabClickListener(this);
	}
	
	private void initViews(){
		leftButton = (ImageView) findViewById(R.id.toolbar_left_bt);
		rightButton = (ImageView) findViewById(R.id.toolbar_right_bt);
		// 页签按钮
		firstTabRadio = (RadioButton) findViewById(R.id.tab_first);
		secondTabRadio = (RadioButton) findViewById(R.id.tab_second);
		// 按钮点击事件监听器
		leftButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);
	}
	
	/**
	 * 选择指定的页签
	 */
	public static void selectTab(int i){
		clearTabChecks();
		AppUtils.log("d","MsgCenterTabActivity->selectTab,tab=" + i);
		switch(i){
		case 1:
			tabHost.setCurrentTabByTag("first");
			firstTabRadio.setChecked(true);
			if(TextUtils.isEmpty(userId)){
				rightButton.setVisibility(View.INVISIBLE);
			}else{
				rightButton.setVisibility(View.VISIBLE);
			}
			break;
		case 2:
			tabHost.setCurrentTabByTag("second");
			secondTabRadio.setChecked(true);
			rightButton.setVisibility(View.INVISIBLE);
			break;
		}
		currentTab = i;
	}
	
	/**
	 * On tab 2 the left button goes to tab 1. On tab 1 it finishes MsgCenterActivity through its
	 * static current handle, if that instance exists.
	 */
	void handleClick(View view){
		switch(view.getId()){
		case R.id.toolbar_left_bt:
			if(currentTab > 1){
				selectTab(currentTab - 1);
			}else{
				if(MsgCenterActivity.current != null){
					MsgCenterActivity.current.finish();
				}
			}
			break;
		case R.id.toolbar_right_bt:
			Intent intent = new Intent();
			// Carries no extras; MsgCenterActivity receives it through its readall receiver.
			intent.setAction("com.obrorio.yylc.readall");
			this.sendBroadcast(intent);
			break;
		}
	}
	
	// TAB标签
	private void setupTabs() {
		tabHost = getTabHost();
		// Calls setup with the local activity manager so that the tabs can hold Intent-launched
		// activities.
		tabHost.setup(getLocalActivityManager());
		tabHost.addTab(tabHost.newTabSpec("first").setIndicator("first").setContent(new Intent(this, MsgCenterActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("second")
						.setIndicator("second")
						.setContent(new Intent(this, MsgCenterDetailActivity.class)));
	}
	
	/**
	 * 清除所有页签选中状态
	 */
	private static void clearTabChecks(){
		firstTabRadio.setChecked(false);
		secondTabRadio.setChecked(false);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.msg_center_tab);
		AppUtils.log("d","MsgCenterTabActivity->onCreate");
		userPrefs = this.getSharedPreferences("user_info", MODE_PRIVATE);
		userId = userPrefs.getString("userId", "");
		initViews();
		// The tabs must exist before selectTab, which uses tabHost.
		setupTabs();
		currentTab = 1;
		selectTab(currentTab);
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		AppUtils.log("d","MsgCenterTabActivity->onPostResume,current_tab=" + currentTab);
		// Hides the right button again after resuming when no user is stored.
		if(TextUtils.isEmpty(userId)){
			rightButton.setVisibility(View.INVISIBLE);
		}
	}
}
