/*
 * Shows one message's title, date and content. onCreate reads msg_id and msg_date through
 * loadArguments, and saved state takes priority over intent extras. Without a msg_id it calls
 * AccountSecurity.handleMissingData and neither binds views nor sends a request. Otherwise it
 * binds the views and posts msgId to msgdetailquery.do, with the result going to
 * MessageDetailCallback. The request is cancelled in onDestroy, and the id and date are saved and
 * restored when the activity is recreated.
 */
package com.obrorio.yylc.activity.others;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.busi.jsondata.MessageDetailInfo;
import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.request.InfoRequest;
import com.obrorio.yylc.common.BaseActivity;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.net.RequestParam;
import com.obrorio.yylc.utility.AppUtils;

import java.util.ArrayList;

/**
 * 消息内容显示页面
 * 在数据丢失时候，容错功能实现.当没有参数信息即msgId时候，不发起内容请求
 */
public class MessageDetailActivity extends BaseActivity {
	/**
	 * 标题、消息发送日期、内容显示的控件
	 */
	TextView titleView, dateView, contentView;
	/**
	 * 接口访问辅助类,以及Activity destroy时候释放
	 */
	private InfoRequest<MessageDetailInfo> detailHttpClient;
	/**
	 * 展示内容id和date,用于Activity恢复时复用
	 */
	private String msgId;

	/**
	 * The date is kept and saved but never sent in the request. It is package-private, unlike
	 * msgId.
	 */
	String msgDate;
	/**
	 * 消息内容接口请求回调
	 */
	private DataCallback<MessageDetailInfo> detailCallback = new MessageDetailCallback(this);

	/**
	 * 消息内容详情页面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_mymessagedetail);
		setTitleText("消息详情");
		detailHttpClient = new InfoRequest<MessageDetailInfo>(this);
		// Views are bound before the request starts, so the callback can fill them in.
		if (!loadArguments(savedInstanceState)) {
			AccountSecurity.handleMissingData(this);
		} else {
			bindViews();
			requestDetail();
		}
	}

	private boolean loadArguments(Bundle savedInstanceState) {
		// 1.标识 2.日期
		msgId = getIntent().getStringExtra("msg_id");
		msgDate = getIntent().getStringExtra("msg_date");
		// A saved bundle overrides the extras outright. A key missing from the bundle makes
		// getString return null, which then fails the id check below.
		if (savedInstanceState != null) {
			msgId = savedInstanceState.getString("msg_id");
			msgDate = savedInstanceState.getString("msg_date");
		}

		// Only the id is required. A missing date still lets the page load.
		return !AppUtils.isEmpty(msgId);
	}

	private void bindViews() {
		titleView = (TextView) findViewById(R.id.titleTv);
		dateView = (TextView) findViewById(R.id.createTimeTv);
		contentView = (TextView) findViewById(R.id.contentTv);
	}

	/**
	 * 内容请求接口
	 */
	private void requestDetail() {
		setLoadingState(View.VISIBLE, -1);
		String detailAddress = ApiUrls.BASE_URL + "msgdetailquery.do";
		// 组装参数
		ArrayList<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("msgId", msgId));
		detailHttpClient.request(detailAddress, params, MessageDetailInfo.class, detailCallback);
	}

	@Override
	protected void onDestroy() {
		if (detailHttpClient != null) {
			detailHttpClient.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 当系统恢复信息时候重新获取
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// The fields are reloaded from the bundle before super runs. The boolean result is
		// ignored, and no new request starts here.
		loadArguments(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Both values are written before super so they travel in the same bundle that
		// loadArguments reads.
		outState.putString("msg_id", msgId);
		outState.putString("msg_date", msgDate);
		super.onSaveInstanceState(outState);
	}

}
