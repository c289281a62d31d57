/*
 * Shows details for one product. The product code comes from the launching intent or from saved
 * state. The content and the buy button stay hidden until the first queryTreasureDetail result:
 * onCreate starts a refresh 400 ms after layout, onRefresh calls loadData, and its success
 * callback hands the data to showDetail. The activity registers on the default EventBus in
 * onCreate and unregisters in onDestroy, where it also cancels the service. A login-success event
 * opens TreasureActivity. The buy button checks login first, the seventh row opens profit records
 * on menu 2, and the intro row opens introUrl in a web view.
 */
package com.obrorio.yylc.activity.treasure;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.base.BaseWebViewActivity;
import com.obrorio.yylc.busi.ResponseAction;
import com.obrorio.yylc.busi.jsondata.treasure.TreasureDetailInfo;
import com.obrorio.yylc.busi.service.TradeService;
import com.obrorio.yylc.common.BaseActivity;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.common.SpanTextBuilder;
import com.obrorio.yylc.utility.ClickListener;
import com.obrorio.yylc.view.pulltorefresh.library.PullToRefreshScrollView;
import com.zennevo.appkit.jsondata.CommonEventInfo;

public class TreasureDetailActivity extends BaseActivity implements com.obrorio.yylc.view.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ScrollView>{

	/**
	 * The product code travels as the "prodCode" extra, which onCreate reads back.
	 */
	public static Intent createIntent(Context context, String prodCode) {
		Intent intent = new Intent();
		intent.putExtra("prodCode", prodCode);
		intent.setClass(context, TreasureDetailActivity.class);
		return intent;
	}

	private TradeService treasureService = null;

	PullToRefreshScrollView refreshScrollView;
	private View contentView;
	private Button detailButton;
	private TextView rateText;
	private TextView minPurchaseText;
	private View labelLayout;
	private TextView label1Text;
	private TextView label2Text;
	private LinearLayout featureLayout;
	private LinearLayout extraLayout;
	private TextView investPersonText;
	private TextView investAmountText;
	private View rowView;
	private TextView rateValueText;
	private TextView profitText;
	private LinearLayout introLayout;
	private TextView introText;
	
	/**
	 * Read from the intent, or from saved state after recreation, and saved again in
	 * onSaveInstanceState.
	 */
	String prodCode;
	/**
	 * Set by showDetail and read when the intro row is tapped.
	 */
	String introUrl = null;
	
	/**
	 * Reveals the content and fills every field from one result. Repeated refreshes overwrite the
	 * text, and the feature tags are rebuilt.
	 */
	private void showDetail(TreasureDetailInfo info) {
		contentView.setVisibility(View.VISIBLE);
		detailButton.setVisibility(View.VISIBLE);

		String rateWhole = info.qrnh;
		
		// For example, qrnh "3.5" becomes "3.5 %", with "3.5" at the rate text size and "%" at the
		// smaller unit size, both in the app red color.
		rateText.setText(SpanTextBuilder.build(rateWhole + " %", rateWhole, 
				getResources().getColor(R.color.app_red_color), getResources().getDimensionPixelOffset(R.dimen.treasure_detail_rate_text), 
				"%", getResources().getColor(R.color.app_red_color), getResources().getDimensionPixelOffset(R.dimen.treasure_detail_rate_unit_text)));
		
		minPurchaseText.setText(info.minPurchaseVol);
		
		// The label row is shown only when there are exactly two labels. Null, or lists of one or
		// three labels, hide it.
		if (info.prodFeatureLabel == null || info.prodFeatureLabel.size() != 2) {
			labelLayout.setVisibility(View.GONE);
		} else {
			labelLayout.setVisibility(View.VISIBLE);
			label1Text.setText(info.prodFeatureLabel.get(0));
			label2Text.setText(info.prodFeatureLabel.get(1));
		}
		
		// Tags are cleared before re-inflating so that refreshes don't duplicate them.
		featureLayout.removeAllViews();
		if (info.prodFeature != null) {
			for (String text : info.prodFeature) {
				TextView label = (TextView) View.inflate(this, R.layout.layout_treasure_common_tag, null);
				label.setText(text);
				featureLayout.addView(label);
			}
		}
		
		// Units are appended to the raw strings as sent, for example "120" becomes "120人".
		investPersonText.setText(info.sumInvestPerson + "人");
		investAmountText.setText(info.sumInvestAmount + "元");
		
		rateValueText.setText(info.qrnh + "%");
		profitText.setText(info.wfsy + "元");
		
		introText.setText(info.prodInfo);
		introUrl = info.prodIntroUrl;
	}

	/**
	 * Must run after setContentLayout. It hides the content and the buy button until showDetail
	 * runs.
	 */
	private void initViews() {
		setTitleText("小银库");
		
		contentView = findViewById(R.id.content_layout);
		
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.refresh_content);
		refreshScrollView.getHeaderLayout().setLoadingImage(R.drawable.title_back);
		// Uses its own last-refresh key, separate from TreasureActivity's.
		refreshScrollView.getHeaderLayout().setTimeKey("treasure_detail_refresh_time");
		refreshScrollView.setOnRefreshListener(this);
		
		detailButton = (Button) findViewById(R.id.treasure_detail_button);
		rateText = (TextView) findViewById(R.id.rate_text);
		minPurchaseText = (TextView) findViewById(R.id.min_purchase_text);
		labelLayout = findViewById(R.id.label_layout);
		label1Text = (TextView) findViewById(R.id.label_1_text);
		label2Text = (TextView) findViewById(R.id.label_2_text);
		featureLayout = (LinearLayout) findViewById(R.id.type_flag_layout);
		extraLayout = (LinearLayout) findViewById(R.id.extra_info_layout);
		investPersonText = (TextView) findViewById(R.id.invest_person_text);
		investAmountText = (TextView) findViewById(R.id.invest_amount_text);
		rowView = findViewById(R.id.row_7);
		rateValueText = (TextView) findViewById(R.id.rate_value_text);
		profitText = (TextView) findViewById(R.id.profit_text);
		introLayout = (LinearLayout) findViewById(R.id.intro_layout);
		introText = (TextView) findViewById(R.id.intro_text);
		
		contentView.setVisibility(View.GONE);
		detailButton.setVisibility(View.GONE);
		
		rowView.setOnClickListener(new ClickListener() {

			@Override
			public void onClick(View v) {
				// Index 2 makes the profit record screen request the "qrnh" list.
				startActivity(TreasureProfitRecordActivity.createIntent(TreasureDetailActivity.this, prodCode, 2));
			}
			
		});
		
		introLayout.setOnClickListener(new ClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(BaseWebViewActivity.createIntent(TreasureDetailActivity.this, introUrl, ""));
			}
			
		});
		
		detailButton.setOnClickListener(new ClickListener() {

			@Override
			public void onClick(View v) {
				// When needLogin reports true, the order screen is not opened. After a later
				// login, the EventBus handler below opens TreasureActivity instead.
				if (AccountSecurity.needLogin(TreasureDetailActivity.this)) {
					return;
				}
				startActivity(com.obrorio.yylc.activity.trade.OrderInfoActivity.createIntent(TreasureDetailActivity.this, prodCode));
				
			}
		});
	}
	
	/**
	 * Reached only from onRefresh. The service is recreated if it is null, so a load never runs
	 * without one.
	 */
	private void loadData() {
		if (treasureService == null) {
			treasureService = new TradeService();
		}
		treasureService.queryTreasureDetail(prodCode, this, new ResponseAction<TreasureDetailInfo>() {

			@Override
			public void jump(TreasureDetailInfo result) {
			}

			@Override
			public void noRecord(TreasureDetailInfo result) {
			}

			@Override
			public void showResult(TreasureDetailInfo result) {
				// The refresh animation is stopped before rendering the detail.
				refreshScrollView.onRefreshComplete();
				showDetail(result);
			}
			
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentLayout(R.layout.layout_treasure_detail_activity);
		
		// Saved state takes priority over the intent, matching what onSaveInstanceState writes.
		if (savedInstanceState != null) {
			prodCode = savedInstanceState.getString("prodCode");
		} else {
			prodCode = getIntent().getStringExtra("prodCode");
		}
		
		treasureService = new TradeService();
		
		initViews();
		
		// The first load starts only when the scroll view enters its refreshing state, 400 ms
		// after setup.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				refreshScrollView.setRefreshing(true);
			}
		}, 400);
		
		// Registering makes onEvent receive CommonEventInfo posts until onDestroy unregisters.
		de.greenrobot.event.EventBus.getDefault().register(this);
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters first so no event arrives during teardown, then cancels the service's
		// outstanding work.
		de.greenrobot.event.EventBus.getDefault().unregister(this);
		if (treasureService != null) {
			treasureService.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("prodCode", prodCode);
		super.onSaveInstanceState(outState);
	}

	/**
	 * The EventBus delivery method. Only the "event_login_succ" action is handled, and it opens
	 * the holding screen.
	 */
	public void onEvent(CommonEventInfo event) {
		if (org.apache.commons.lang3.StringUtils.equals(event.action, "event_login_succ")) {
			startActivity(TreasureActivity.createIntent(this));
		}
	}

	@Override
	public void onRefresh(com.obrorio.yylc.view.pulltorefresh.library.PullToRefreshBase<ScrollView> refreshView) {
		loadData();
	}
	
}
