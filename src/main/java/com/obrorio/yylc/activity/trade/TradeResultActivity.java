/*
 * Shows the result of a submitted trade by polling for it. onCreate requires an orderKey in the
 * extra params and sends the first query. schedulePollIfProcessing then either posts a delayed
 * message that queries again or calls showResult. Polling stops after five queries in total, or as
 * soon as a received result is not PROCESSING.
 */
package com.obrorio.yylc.activity.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.busi.jsondata.global.ExtraParamsInfo;
import com.obrorio.yylc.busi.jsondata.trade.TradeResultInfo;
import com.obrorio.yylc.busi.trade.TradeResultRequester;
import com.obrorio.yylc.common.BaseActivity;

public class TradeResultActivity extends BaseActivity
{
	/**
	 * Limit on total queries, including the first one.
	 */
	private static final int MAX_RETRY_COUNT = 5;
	private static final int MESSAGE_POLL_STATE = 0x123;
	private LinearLayout itemContainer;
	private Button actionButton;
	private TradeResultRequester resultRequester = new TradeResultRequester();
	private int retryCount = 0;

	TradeResultInfo tradeResult;

	/**
	 * 交易结果
	 */
	public static Intent newIntent(Context context, String orderKey, String proCode, String action, String generateKey)
	{
		ExtraParamsInfo param = new ExtraParamsInfo();
		param.addParam("proCode", proCode);
		param.addParam("action", action);
		param.addParam("orderKey", orderKey);
		param.addParam("generateKey", generateKey);
		return createIntent(context, TradeResultActivity.class, param);
	}

	/**
	 * Created on the main thread when the activity is constructed, so delayed polls run
	 * requestResult on that thread.
	 */
	private Handler pollHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case MESSAGE_POLL_STATE:
					requestResult();
					break;

				default:
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Params are checked before any layout is set, and an empty orderKey goes to
		// handleInvalidParams.
		if (!isParamsValid())
		{
			AccountSecurity.handleInvalidParams(this);
		} else
		{
			setContentLayout(2130903084);
			itemContainer = (LinearLayout) findViewById(R.id.trade_result_item_container);
			actionButton = (Button) findViewById(R.id.trade_result_button);
			setTitleText("结果详情");
			setTitleRightVisibility(View.GONE);
			actionButton.setOnClickListener(new ResultButtonClickListener(this));

			requestResult();
		}
	}

	@Override
	protected boolean usesExtraParams()
	{
		return true;
	}

	@Override
	protected boolean needsRefresh()
	{
		return false;
	}

	@Override
	protected boolean isParamsValid()
	{
		return !org.apache.commons.lang3.StringUtils.isEmpty(extraParams.getParam("orderKey"));
	}

	protected void requestResult()
	{
		// Counted before sending, so the first query from onCreate makes retryCount 1.
		++retryCount;
		showProgress(0, true);
		resultRequester.queryTradeResult(this, extraParams.getParam("orderKey"),
				extraParams.getParam("proCode"), extraParams.getParam("action"),
				extraParams.getParam("generateKey"), new TradeResultCallback(this));
	}

	final void schedulePollIfProcessing()
	{
		// A null result polls again in 3 s while retryCount is below 5. A non-null result polls
		// again only while it is PROCESSING and under the limit; any other state is shown at once.
		// If queries 1 to 4 each report PROCESSING, each schedules another; after the fifth,
		// retryCount is 5, so showResult runs.
		if (tradeResult == null)
		{
			if (retryCount < MAX_RETRY_COUNT)
				pollHandler.sendEmptyMessageDelayed(MESSAGE_POLL_STATE, 3000);
			else
				showResult();
		} else if (retryCount < MAX_RETRY_COUNT && org.apache.commons.lang3.StringUtils.equals(tradeResult.tradeState, "PROCESSING"))
			pollHandler.sendEmptyMessageDelayed(MESSAGE_POLL_STATE, 3000);
		else
			showResult();
	}

	final void showResult()
	{
		setLoadingVisibility(View.GONE);
		// With no result or no items, a single placeholder item of type UNKNOW is shown with a
		// timeout message.
		if (tradeResult == null || tradeResult.items == null || tradeResult.items.isEmpty())
		{
			TradeResultInfo.TradeResultItem item = new TradeResultInfo.TradeResultItem();
			item.type = "UNKNOW";
			item.name = "处理超时，请稍后查看交易记录。";
			TradeResultItemView view = new TradeResultItemView(getApplicationContext());
			itemContainer.addView(view.buildView(item));
		} else
		{
			// One view per result item is appended; the container is not cleared first.
			for (int index = 0; index < tradeResult.items.size(); ++index)
			{
				TradeResultItemView view = new TradeResultItemView(getApplicationContext());
				itemContainer.addView(view.buildView(tradeResult.items.get(index)));
			}
		}
	}

	@Override
	protected void onDestroy()
	{
		// Cancels the in-flight query before the base teardown.
		if (resultRequester != null)
			resultRequester.cancel();
		super.onDestroy();
	}
}
