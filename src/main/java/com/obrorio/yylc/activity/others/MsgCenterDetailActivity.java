/*
 * Shows one message as the "second" tab of MsgCenterTabActivity. Each onResume takes the message
 * id and time that MsgCenterActivity left in static fields, clears the text, and starts a
 * MsgDetailCallback request for that id. showContent copies title, time and content into the
 * views. The static needRefresh is reset on resume and destroy and is read by
 * MsgCenterActivity.onResume to decide whether to mark the row read.
 */
package com.obrorio.yylc.activity.others;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.NetworkTask;

import java.util.ArrayList;

@SuppressLint({ "SetJavaScriptEnabled", "HandlerLeak" })
public class MsgCenterDetailActivity extends Activity{

	private TextView titleText;
	private TextView timeText;
	private TextView contentText;
	View loadingLayout;
	// Shared with MsgCenterActivity, which marks the selected row read when this is true.
	public static boolean needRefresh;
	private String msgId;
	private String time;
	String title;
	String content;
	
	private void bindViews(){
		loadingLayout = findViewById(R.id.looding_layout);
		titleText = (TextView) findViewById(R.id.msg_title_tv);
		timeText = (TextView) findViewById(R.id.msg_time_tv);
		contentText = (TextView) findViewById(R.id.msg_content_tv);
	}
	
	// Sends token and msgId on a new thread and shows the overlay while the request runs.
	private void requestMsgDetail(){
		loadingLayout.setVisibility(View.VISIBLE);
		MsgDetailCallback callback = new MsgDetailCallback(this);
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<String> values = new ArrayList<String>();
		names.add("token");
		values.add(AppUtils.getToken(this));
		names.add("msgId");
		values.add(msgId);
		//发送请求
		Runnable request = new NetworkTask(this,callback, names, values, NetworkTask.MSG_DETAIL);
		new Thread(request).start();
	}
	
	private void clearViews(){
		titleText.setText("");
		timeText.setText("");
		contentText.setText("");
	}
	
	// The time comes from the list selection taken in onResume, while title and content come from
	// the package-private fields.
	protected void showContent() {
		titleText.setText(title);
		timeText.setText(time);
		contentText.setText(content);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.log("d", "MsgCenterDetailActivity->onCreate");
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.msg_center_detail);
		bindViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppUtils.log("d", "MsgCenterDetailActivity->onDestroy");
		needRefresh = false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back is consumed (the method returns true) and shows the list tab instead of finishing.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			MsgCenterTabActivity.selectTab(1);
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppUtils.log("d", "MsgCenterDetailActivity->onResume");
		needRefresh = false; //初始化，具体见MsgCenterActivity->onResume
		msgId = MsgCenterActivity.selectedMsgId;
		time = MsgCenterActivity.selectedMsgTime;
    	// If the id or time is missing, a toast is shown and the list tab returns; otherwise the
    	// old text is cleared before the new request.
    	if(TextUtils.isEmpty(msgId) || TextUtils.isEmpty(time)){
    		AppUtils.showToast(this, 1, getString(R.string.msg_system_error));
    		MsgCenterTabActivity.selectTab(1);
    	}else{
    		this.clearViews();
    		this.requestMsgDetail();
    	}
	}
}
