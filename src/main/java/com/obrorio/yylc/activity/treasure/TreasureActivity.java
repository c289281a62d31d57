/*
 * Shows the user's current holding in a product on a pull-to-refresh screen. Its content and
 * bottom buttons stay hidden until the first TradeService.queryMyTreasure result arrives. onCreate
 * builds the views and, 400 ms later, puts the scroll view into its refreshing state. Data is
 * loaded only through onRefresh → loadData, whose success callback ends the refresh and passes the
 * result to showTreasure. showTreasure fills the header, the four value blocks, the feature
 * labels, the button states and the trend chart, and stores prodCode, which the buttons and footer
 * later hand to the transfer-out, order and profit-record screens. One shared click listener maps
 * each tapped block to an explanatory bottom dialog.
 */
package com.obrorio.yylc.activity.treasure;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.view.TrendChartView;
import com.obrorio.yylc.busi.ResponseAction;
import com.obrorio.yylc.busi.jsondata.treasure.MyTreasureInfo;
import com.obrorio.yylc.busi.jsondata.treasure.TreasureTrendData;
import com.obrorio.yylc.busi.service.TradeService;
import com.obrorio.yylc.common.BaseActivity;
import com.obrorio.yylc.busi.navigation.BuyNavigator;
import com.obrorio.yylc.utility.ClickListener;
import com.obrorio.yylc.utility.NumberUtils;
import com.obrorio.yylc.view.BottomAlertDialog;
import com.obrorio.yylc.view.BottomFloatButtonView;
import com.obrorio.yylc.view.TreasureMainBlockView;
import com.obrorio.yylc.view.YYTopMoneyRedView;
import com.obrorio.yylc.view.pulltorefresh.library.PullToRefreshScrollView;
import com.zennevo.appkit.format.MoneyFormatter;

import java.util.ArrayList;

public class TreasureActivity extends BaseActivity implements com.obrorio.yylc.view.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ScrollView> {
	
	/**
	 * Builds an explicit intent with no extras, because this screen queries the user's holding
	 * itself rather than taking a product code.
	 */
	public static Intent createIntent(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, TreasureActivity.class);
		return intent;
	}
	
	private TradeService treasureService;

	PullToRefreshScrollView refreshScrollView;
	
	View contentView;
	YYTopMoneyRedView topMoneyView;
	TreasureMainBlockView balanceBlock;
	TreasureMainBlockView unconfirmBlock;
	TreasureMainBlockView wfsyBlock;
	TreasureMainBlockView sumProfitBlock;
	private LinearLayout featureLayout;
	
	private LinearLayout chartLayout;
	
	private BottomFloatButtonView bottomButtons;
	
	/**
	 * Stays null until showTreasure stores the code from the first result. The button and footer
	 * listeners read it when tapped, not when they are installed.
	 */
	String prodCode;
	
	private TrendChartView trendChart;
	/**
	 * The same two list objects go to the TrendChartView constructor and to every later setData
	 * call. showTreasure clears and refills them in place, and keeps keys and values
	 * index-aligned.
	 */
	private ArrayList<String> trendKeys = new ArrayList<String>();
	private ArrayList<String> trendValues = new ArrayList<String>();
	private View footerView;
	
	/**
	 * Shared by the header and the four blocks. The tapped view is matched by identity to pick a
	 * title and body text, and any other view leaves the title empty so that no dialog opens.
	 */
	private ClickListener clickListener = new ClickListener() {

		@Override
		public void onClick(View v) {
			final String strProfit = "持仓收益";
			final String strBalance = "持仓本金";
			final String strProfitRate = "近七日年化收益率";
			final String strUnconfirm = "未确认本金";
			String title = "";
			String detail = "";
			// The title follows the text showTreasure put into the money view: the placeholder
			// "暂无收益" (shown when yesterday's profit parses as zero) gives the holding-profit
			// explanation, and any other text gives the seven-day rate explanation.
			if (v == topMoneyView) {
				title = org.apache.commons.lang3.StringUtils.equals(topMoneyView.moneyView.getTextView().getText().toString(), "暂无收益") ? strProfit : strProfitRate;
				// The reference comparison works because title holds one of the two local
				// constants at this point. The "简介" suffix is appended only after this check.
				detail = title == strProfit ? "最近一份小银库份额昨日份额净值的收益。\n计算公式：份额 x(昨日份额净值－前一日份额净值) " : "要想算清楚账户七日年化收益率，\n需要先计算出七日万份基金单位收益。\n七日万份基金单位收益总和÷7个自然日×365＝七日年化收益率。\n注：1) 单位为%\n2) 货币基金，万份收益和七日年化收益率都是预期收益";
				title += "简介";
			}
			if (v == balanceBlock) {
				title = strBalance;
				detail = "截止到最近交易日，您持有的小银库投资总额。";
			}
			if (v == unconfirmBlock) {
				title = strUnconfirm;
				detail = "购买小银库的买入金额扣除手续费后，\n在最近交易日无法获得确定的份额数量，\n待下一个交易日确权后再计入基金余额。";
			}
			if (v == wfsyBlock) {
				title = "万份收益";
				// The body text embeds whatever the right labels of the balance and unconfirmed
				// blocks currently display.
				detail = "第 " + balanceBlock.rightLabel.getText().toString() + " 的 " + unconfirmBlock.rightLabel.getText().toString() + " 交易日分配的收益，\n正常情况下不会亏损，\n遇特殊情况时可能会出现亏损。";
			}
			if (v == sumProfitBlock) {
				title = strProfit;
				detail = "最近一份小银库份额昨日份额净值的收益。\n计算公式：份额 x(昨日份额净值－前一日份额净值)";
			}
			// An empty title means the tapped view matched none of the five branches, so nothing
			// is shown.
			if (org.apache.commons.lang3.StringUtils.equals(title, "")) {
				return;
			}
			BottomAlertDialog dialog = new BottomAlertDialog(TreasureActivity.this);
			dialog.setTitle(title);
			dialog.setBodyText(detail);
			dialog.show();
		}
	};
	/**
	 * Renders one query result. A null result returns before anything becomes visible, so the
	 * screen keeps its previous state.
	 */
	private void showTreasure(final MyTreasureInfo info) {
		if (info == null) {
			return;
		}
		// The help action in the title bar is installed on every render, not once in initViews.
		setTitleRightText("帮助");
		setTitleRightListener(new ClickListener() {

			@Override
			public void onClick(View v) {
				BottomAlertDialog dialog = new BottomAlertDialog(TreasureActivity.this);
				dialog.setTitle("小银库");
				dialog.setBodyText("小银库是本平台推出的低风险、收益稳定，随时存取的投资项目");
				dialog.show();
			}
		});
		
		contentView.setVisibility(View.VISIBLE);
		bottomButtons.setVisibility(View.VISIBLE);
		
		prodCode = info.prodCode;
		
		if (NumberUtils.toDouble(info.ytdayProfit, 0.0) == 0.0) {
			topMoneyView.moneyView.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, 
					getResources().getDimensionPixelOffset(R.dimen.treasure_main_block_value_text));
			topMoneyView.moneyView.setMoneyText("暂无收益");
		} else {
			topMoneyView.moneyView.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, 
					getResources().getDimensionPixelOffset(R.dimen.page_money_large_text));
			topMoneyView.setMoney(true, info.ytdayProfit);
		}
		balanceBlock.setValue(MoneyFormatter.format(info.balance));
		unconfirmBlock.setValue(MoneyFormatter.format(info.unconfirmPurchaseVol));
		wfsyBlock.setValue(info.wfsy);
		sumProfitBlock.setValue(MoneyFormatter.format(info.sumProfit));
		
		// The old labels are removed first so that repeated refreshes don't stack duplicate
		// feature labels.
		featureLayout.removeAllViews();
		if (info.prodFeature != null && info.prodFeature.size() > 0) {
			for (String text : info.prodFeature) {
				featureLayout.addView(createFeatureView(text));
			}
		}
		
		// Transfer-out (left) is enabled only when redeemFlag is true and balanceEqualToZeroFlag
		// is false. For example, redeemFlag true with a zero balance leaves it disabled.
		if (info.redeemFlag) {
			if (info.balanceEqualToZeroFlag) {
				bottomButtons.setLeftButtonEnabled(false);
			} else {
				bottomButtons.setLeftButtonEnabled(true);
			}
		} else {
			bottomButtons.setLeftButtonEnabled(false);
		}
		// Buying (right) follows purchaseFlag directly.
		if (info.purchaseFlag) {
			bottomButtons.setRightButtonEnabled(true);
		} else {
			bottomButtons.setRightButtonEnabled(false);
		}
		
		trendKeys.clear();
		trendValues.clear();
		// A missing or empty trend list is replaced by a single "00-00"/"0" point, so setData
		// always receives at least one point.
		if (info.qrnhDataList != null && info.qrnhDataList.size() > 0) {
			for (TreasureTrendData data : info.qrnhDataList) {
				trendKeys.add(data.key);
				trendValues.add(data.value);
			}
		} else {
			trendKeys.add("00-00");
			trendValues.add("0");
		}
		trendChart.setData(trendKeys, trendValues, "", 2);
	}
	
	private TextView createFeatureView(String text) {
		// Each feature label is inflated with no parent and added to featureLayout by the caller.
		TextView label = (TextView) getLayoutInflater().inflate(R.layout.layout_treasure_feature_item, null);
		label.setText(text);
		return label;
	}

	/**
	 * Must run after setContentLayout, since every view is looked up by id. It leaves the content
	 * and buttons hidden for showTreasure to reveal.
	 */
	private void initViews() {
		setTitleText("小银库");
		
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.refresh_content);
		refreshScrollView.getHeaderLayout().setLoadingImage(R.drawable.title_back);
		// Each screen uses its own key for the last-refresh time, and this one differs from the
		// detail screen's.
		refreshScrollView.getHeaderLayout().setTimeKey("treasure_refresh_time");
		refreshScrollView.setOnRefreshListener(this);

		topMoneyView = (YYTopMoneyRedView) findViewById(R.id.top_money_layout);
		balanceBlock = (TreasureMainBlockView) findViewById(R.id.balance_layout);
		unconfirmBlock = (TreasureMainBlockView) findViewById(R.id.unconfirm_layout);
		wfsyBlock = (TreasureMainBlockView) findViewById(R.id.wfsy_layout);
		sumProfitBlock = (TreasureMainBlockView) findViewById(R.id.sum_profit_layout);
		featureLayout = (LinearLayout) findViewById(R.id.feature_layout);
		bottomButtons = (BottomFloatButtonView) findViewById(R.id.bottom_buttons);
		chartLayout = (LinearLayout) findViewById(R.id.line_chart_layout);
		footerView = findViewById(R.id.footer_shadow_view);
		
		// This initial state is overwritten by showTreasure once flags arrive.
		bottomButtons.setLeftButtonEnabled(true);
		
		// The header shows "0.00" until real data is rendered.
		topMoneyView.reset();
		topMoneyView.setMoney(true, "0.00");
		topMoneyView.setTitle("昨日收益（元）");
		topMoneyView.setOnClickListener(clickListener);
		balanceBlock.setOnClickListener(clickListener);
		unconfirmBlock.setOnClickListener(clickListener);
		wfsyBlock.setOnClickListener(clickListener);
		sumProfitBlock.setOnClickListener(clickListener);
		
		bottomButtons.setLeftButton(new ClickListener() {

			@Override
			public void onClick(View v) {
				// Passes prodCode as it stands at tap time, which is the code from the latest
				// result.
				startActivity(TreasureTransferOutActivity.newIntent(TreasureActivity.this, prodCode));
			}
			
		});
		bottomButtons.setRightButton(new ClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(com.obrorio.yylc.activity.trade.OrderInfoActivity.createIntent(TreasureActivity.this, prodCode));
			}
		});
		
		footerView.setOnClickListener(new ClickListener() {

			@Override
			public void onClick(View v) {
				// Menu index 0 opens the profit record screen on its first mode, which requests
				// "ljsy".
				startActivity(TreasureProfitRecordActivity.createIntent(TreasureActivity.this, prodCode, 0));
			}
		});
		
		// Hidden until showTreasure has a non-null result to display.
		contentView = findViewById(R.id.content_layout);
		contentView.setVisibility(View.GONE);
		bottomButtons.setVisibility(View.GONE);
		
		// Built around the shared, still-empty lists, then added to chartLayout once.
		trendChart = new TrendChartView(this, trendKeys, trendValues, "", 2);
		trendChart.setColors(0xFFF8B551, 0xFFAD7D7E, 0xFF20ACB1, 0xFFB3B3B3, 
				0xFFB3B3B3, 0xFFDBDBDB, 0xFFF1F1F1, new int[]{0x80FFFCF8, 0xFFFFFCF8, 0xFFFFFCF8});
		trendChart.setShouldDrowText(false);
		trendChart.setFullDate(true);
		trendChart.setFullDateTextSize(getResources().getDimensionPixelSize(R.dimen.tc2_profile_top_month_text));
		chartLayout.addView(trendChart);
		
		// 设置昨日收益背景色
		int paddingTop = getResources().getDimensionPixelOffset(R.dimen.common_title_layout_height);
		// Top padding is raised to the title layout height, while the other three paddings are
		// kept as they were.
		topMoneyView.rootLayout.setPadding(topMoneyView.rootLayout.getPaddingLeft(), paddingTop, 
				topMoneyView.rootLayout.getPaddingRight(), topMoneyView.rootLayout.getPaddingBottom());
		topMoneyView.rootLayout.setBackgroundResource(R.drawable.treasure_profit_bg);
	}
	
	/**
	 * Reached only from onRefresh. Only noRecord and showResult act on the response.
	 */
	private void loadData() {
		treasureService.queryMyTreasure(this, new ResponseAction<MyTreasureInfo>() {

			@Override
			public void jump(MyTreasureInfo result) {
			}

			@Override
			public void noRecord(MyTreasureInfo result) {
				// With no holding, this opens the detail screen for the returned product, opens
				// the redirect target from the same result, then closes this screen.
				startActivity(TreasureDetailActivity.createIntent(TreasureActivity.this, result.prodCode));
				BuyNavigator.openTarget(TreasureActivity.this, "", result.noRecordRedirectActionUrl);
				finish();
			}

			@Override
			public void showResult(MyTreasureInfo result) {
				// The refresh animation is ended before rendering, so it stops even when
				// showTreasure returns early on null.
				refreshScrollView.onRefreshComplete();
				showTreasure(result);
			}
			
		});
	}

	@Override
	public void onRefresh(com.obrorio.yylc.view.pulltorefresh.library.PullToRefreshBase<ScrollView> refreshView) {
		loadData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.layout_treasure_activity);
		initViews();
		treasureService = new TradeService();
		
		// The first load starts only when the view enters its refreshing state, scheduled 400 ms
		// after layout.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				refreshScrollView.setRefreshing(true);
			}
		}, 400);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A reused instance reloads the same way, 400 ms later. The new intent itself is not read.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				refreshScrollView.setRefreshing(true);
			}
		}, 400);
	}
	
}
