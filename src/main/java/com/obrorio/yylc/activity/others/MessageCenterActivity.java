/*
 * Shows the user's paged messages in a RefreshListFragment and lets the user mark them all as
 * read. onCreate sets the title first, then the fragment manager and the two requests, and finally
 * the fragment, which needs the manager. Pull-to-refresh resets pageNum to 1. Load-more increments
 * it only while the last response reports a next page. Both paths call loadMessagePage, whose
 * result arrives in MessagePageCallback. requestMarkAllRead posts the user id to msgread.do with
 * MarkReadCallback. markAllLocallyRead sets every loaded item's state to "1" and redraws the list.
 * The shared list, centerInfo and pageNum are package-private, and the callback classes are built
 * with this activity.
 */
package com.obrorio.yylc.activity.others;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.jsondata.MessageCenterInfo;
import com.obrorio.yylc.busi.jsondata.MessageCenterInfo.MessageCenterItemInfo;
import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;
import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.request.InfoRequest;
import com.obrorio.yylc.busi.startup.AppStartupHelper;
import com.obrorio.yylc.common.BaseFragmentActivity;
import com.obrorio.yylc.common.OnLoadMoreListener;
import com.obrorio.yylc.common.RefreshListFragment;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.net.RequestParam;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.view.OnRefreshListener;

import java.util.ArrayList;

public class MessageCenterActivity extends BaseFragmentActivity implements OnLoadMoreListener, OnRefreshListener {
	
	/**
	 * 标记已读状态请求对象
	 */
	private InfoRequest<YYLCBaseResult> readHttpClient;
	private android.support.v4.app.FragmentManager fragmentManager;
	/**
	 * 消息列表请求对象
	 */
	private InfoRequest<MessageCenterInfo> centerQuery;
	/**
	 * The page number is sent as the "pageNum" parameter. onRefresh sets it to 1 and onLoadMore
	 * increments it.
	 */
	int pageNum = 1;// 分页的页数
	/**
	 * 消息封装对象
	 */
	MessageCenterInfo centerInfo;
	/**
	 * 列表数据存放
	 */
	ArrayList<MessageCenterItemInfo> messageItems = new ArrayList<MessageCenterItemInfo>();
	/**
	 * 列表加载和适配器
	 */
	RefreshListFragment listFragment;
	MessageListAdapter listAdapter;
	/**
	 * 标记已读请求回调
	 */
	private DataCallback<YYLCBaseResult> readCallback = new MarkReadCallback(this);

	/**
	 * 将本地消息全部标记为已读
	 */
	final void markAllLocallyRead() {
		for (MessageCenterItemInfo item : messageItems) {
			// allRead treats only state "2" as unread, so after this loop allRead returns true for
			// the loaded items.
			item.state = "1";
		}
		listAdapter.notifyDataSetChanged();
		// 同步应用的数据
		AppStartupHelper.markMessagesRead(context);
	}
	/**
	 * 消息列表请求回调
	 */
	private DataCallback<MessageCenterInfo> queryCallback = new MessagePageCallback(this);
	/**
	 * 列表项单击事件监听
	 */
	private AdapterView.OnItemClickListener itemClickListener = new MessageItemClickListener(this);

	/**
	 * 加载标题
	 */
	private void setupTitle() {
		// 设置标题
		setTitleText("消息中心");
		setRightText("已读");
		// 有未读消息时显示已读按钮
		if (AppUtils.hasUnreadMessages(context)) {
			setRightButtonVisibility(View.VISIBLE);
		} else {
			setRightButtonVisibility(View.GONE);
		}
		setRightButtonListener(new MarkReadClickListener(this));
	}

	/**
	 * 初始化工作
	 */
	private void initFragment() {
		listFragment = new RefreshListFragment("refresh_message_center");
		// 监听
		listFragment.setOnRefreshListener(this);
		// 列表监听
		listFragment.setOnItemClickListener(itemClickListener);
		// 使用底部加载
		listFragment.setLoadMoreEnabled(true);
		// 监听加载底部加载的点击事件
		listFragment.setOnLoadMoreListener(this);
		listAdapter = new MessageListAdapter(this);
		listFragment.setAdapter(listAdapter);

		// The fragment replaces whatever is in contentLabel, so the content layout must already be
		// set, which onCreate does first.
		android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.contentLabel, listFragment);
		transaction.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_message_center);
		setupTitle();
		fragmentManager = getSupportFragmentManager();
		centerQuery = new InfoRequest<MessageCenterInfo>(this);
		readHttpClient = new InfoRequest<YYLCBaseResult>(this);
		initFragment();
	}

	/**
	 * 标记已读
	 */
	final void requestMarkAllRead() {
		setLoadingVisibility(View.VISIBLE);
		// Unlike loadMessagePage, this request always includes userId, even when
		// AppUtils.getUserId returns an empty value.
		String readUrl = ApiUrls.BASE_URL + "msgread.do";
		// 参数的封装
		ArrayList<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("userId", AppUtils.getUserId(this)));
		readHttpClient.request(readUrl, params, YYLCBaseResult.class, readCallback);
	}

	/**
	 * 加载消息列表
	 */
	private void loadMessagePage() {
		// 接口Url
		String requestUrl = ApiUrls.BASE_URL + "msgquerypage.do";
		// 请求参数
		ArrayList<RequestParam> params = new ArrayList<RequestParam>();
		// userId is sent only when it is non-empty, while the page number is always sent.
		if (!AppUtils.isEmpty(AppUtils.getUserId(this))) {
			params.add(new RequestParam("userId", AppUtils.getUserId(this)));
		}
		// 加入页数参数
		params.add(new RequestParam("pageNum", String.valueOf(pageNum)));
		// 请求并返回结果
		centerQuery.request(requestUrl, params, MessageCenterInfo.class, queryCallback);
	}

	/**
	 * 判断是否全部已读
	 * 
	 * @return true标记全部已读,false标记部分未读
	 */
	final boolean allRead() {
		// An empty list counts as all read.
		boolean allRead = true;
		for (MessageCenterItemInfo item : messageItems) {
			// Any state other than "2", including null, counts as read, because "2".equals(null)
			// is false.
			if ("2".equals(item.state)) {
				allRead = false;
				break;
			}
		}
		return allRead;
	}

	@Override
	public void onRefresh() {
		// 重新设置计数
		pageNum = 1;
		// Setting the page back to 1 first makes the request fetch the first page.
		loadMessagePage();
	}

	@Override
	public void onLoadMore() {
		// Before the first response centerInfo is null, so no more pages load. Example: after page
		// 1 comes back with next true, pageNum becomes 2 and page 2 is requested.
		if (centerInfo != null && centerInfo.next) {
			pageNum++; // 更新页数
			listFragment.setFooterVisibility(View.VISIBLE);
			// 加载下一页数据
			loadMessagePage();
		} else {
			// 8 is the value of View.GONE, which hides the footer when there is no next page.
			listFragment.setFooterVisibility(8);
		}
	}
}
