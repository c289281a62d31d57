/*
 * Shows the detail of one trade, identified by its trade type and voucher number. onCreate takes
 * title, tradeType and vid from saved state or the launching intent, then binds views with the
 * scroll area hidden. It then creates the TradeService and requests the detail, passing this
 * activity to the callback. bindDetail fills the type, date and signed amount and reveals the
 * screen. It shows at most three process steps, taken from the first, second and last entries of
 * the list.
 */
package com.obrorio.yylc.activity.treasure;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.jsondata.treasure.TreasureTradeDetailInfo;
import com.obrorio.yylc.busi.service.TradeService;
import com.obrorio.yylc.common.BaseActivity;
import com.obrorio.yylc.utility.NoDataNetworkView;

public class TreasureTradeDetailActivity extends BaseActivity {
	/**
	 * The extras use the same keys that onCreate reads and onSaveInstanceState writes; vid carries
	 * the voucher number.
	 */
	public static Intent newIntent(String title, String tradeType, String voucher, Activity activity) {
		Intent it = new Intent();
		it.setClass(activity, TreasureTradeDetailActivity.class);
		it.putExtra("title", title);
		it.putExtra("tradeType", tradeType);
		it.putExtra("vid", voucher);
		
		return it;
	}
	
	private String tradeType;
	private String vid;
	private String title;
	
	private ScrollView scrollView;
	private TextView typeText;
	private TextView dateText;
	private TextView volText;
	
	private View firstProcessBlock;
	private TextView firstTitle;
	private TextView firstDesc;
	private ImageView firstIcon;
	
	private View middleProcessBlock;
	private TextView middleTitle;
	private TextView middleDesc;
	private ImageView middleIcon;
	
	private View lastProcessBlock;
	private TextView lastTitle;
	private TextView lastDesc;
	private ImageView lastIcon;
	
	NoDataNetworkView noDataView;
	
	private TradeService tradeApi = null;
	
	/**
	 * Each line is followed by CRLF, so ["a","b"] gives "a\r\nb\r\n"; a null or empty list gives
	 * an empty string.
	 */
	private String describeProcess(TreasureTradeDetailInfo.TreasureTradeProcessInfo p) {
		StringBuffer sb = new StringBuffer();
		
		if (p.descList != null && p.descList.size() > 0) {
			for (String s : p.descList) {
				sb.append(s + "\r\n");
			}
		}
		
		return sb.toString();
	}
	
	void bindDetail(TreasureTradeDetailInfo detail) {
		scrollView.setVisibility(View.VISIBLE);
		typeText.setText(detail.tradeType);
		dateText.setText(detail.tradeDateTime);
		volText.setText(detail.tradeVol);
		
		// An amount containing "+" is coloured red; any other amount is coloured green.
		if (detail.tradeVol.contains("+")) {
			volText.setTextColor(getResources().getColor(R.color.bench_color_RedText1));
		} else {
			volText.setTextColor(getResources().getColor(R.color.bench_color_GreenText1));
		}
		
		// All blocks are hidden first, so steps that are absent leave their blocks hidden.
		firstProcessBlock.setVisibility(View.GONE);
		middleProcessBlock.setVisibility(View.GONE);
		lastProcessBlock.setVisibility(View.GONE);
		
		if (detail.tradeProcessList != null 
				&& detail.tradeProcessList.size() > 0) {
			TreasureTradeDetailInfo.TreasureTradeProcessInfo p = detail.tradeProcessList.get(0);
			firstProcessBlock.setVisibility(View.VISIBLE);
			firstTitle.setText(p.title);
			firstDesc.setText(describeProcess(p));
			
			/**
			 * 至少2个process
			 */
			if (detail.tradeProcessList.size() > 1) {
				// The last block shows the final entry, not index 2, so five steps show entries 0,
				// 1 and 4.
				p = detail.tradeProcessList.get(detail.tradeProcessList.size() - 1);
				lastProcessBlock.setVisibility(View.VISIBLE);
				lastTitle.setText(p.title);
				lastDesc.setText(describeProcess(p));
				
				// Only a done step changes the icon and title colour; otherwise the layout's
				// defaults stay, and the first block's icon is never changed here.
				if (p.done) {
					lastIcon.setImageResource(R.drawable.icon_solidcircle_solid);
					lastTitle.setTextColor(0xff1CB9BF);
				}
			}
			
			/**
			 * 至少3个
			 */
			if (detail.tradeProcessList.size() > 2) {
				// Index 1 appears here only when there are three or more steps; with exactly two,
				// it is shown in the last block instead.
				p = detail.tradeProcessList.get(1);
				middleProcessBlock.setVisibility(View.VISIBLE);
				middleTitle.setText(p.title);
				middleDesc.setText(describeProcess(p));
				
				if (p.done) {
					middleIcon.setImageResource(R.drawable.icon_warn_solid);
					middleTitle.setTextColor(0xff1CB9BF);
				}
			}
			
		}
	}

	private void bindViews() {
		setHeaderTitle(title);
		
		scrollView = (ScrollView) findViewById(R.id.treasure_trade_detail_scrollview);
		
		typeText = (TextView) findViewById(R.id.trade_type_txt);
		dateText = (TextView) findViewById(R.id.trade_date_txt);
		volText = (TextView) findViewById(R.id.trade_amount_txt);
		
		// Kept invisible until bindDetail makes it visible.
		scrollView.setVisibility(View.INVISIBLE);
		noDataView = (NoDataNetworkView) findViewById(R.id.main_nodatahint_txt);
		
		firstProcessBlock = findViewById(R.id.first_process_detail);
		firstTitle = (TextView) findViewById(R.id.trade_progress_title);
		firstDesc = (TextView) findViewById(R.id.trade_progress_desc);
		firstIcon = (ImageView) findViewById(R.id.trade_state_icon);
		
		middleProcessBlock = findViewById(R.id.second_process_detail);
		middleTitle = (TextView) findViewById(R.id.trade_second_progress_title);
		middleDesc = (TextView) findViewById(R.id.trade_second_progress_desc);
		middleIcon = (ImageView) findViewById(R.id.trade_second_state_icon);
		
		lastProcessBlock = findViewById(R.id.third_process_detail);
		lastTitle = (TextView) findViewById(R.id.trade_third_progress_title);
		lastDesc = (TextView) findViewById(R.id.trade_third_progress_desc);
		lastIcon = (ImageView) findViewById(R.id.trade_third_state_icon);
	}

	/**
	 * Uses tradeType and vid from onCreate and needs tradeApi to be created already.
	 */
	final void loadDetail() {
		tradeApi.queryTradeDetail(tradeType, vid, this, new LoadDetailCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.fragment_treasure_tradereccord_detail);
		
		if (savedInstanceState != null) {
			this.title = savedInstanceState.getString("title");
			this.tradeType = savedInstanceState.getString("tradeType");
			this.vid = savedInstanceState.getString("vid");
		} else {
			this.title = getIntent().getStringExtra("title");
			this.tradeType = getIntent().getStringExtra("tradeType");
			this.vid = getIntent().getStringExtra("vid");
		}
		
		bindViews();
		// Must run before loadDetail, which calls tradeApi.
		tradeApi = new TradeService();
		loadDetail();
		// The loading dialog is shown after the request has been issued.
		showLoadingDialog(false);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("tradeType", this.tradeType);
		outState.putString("vid", this.vid);
		outState.putString("title", this.title);
		super.onSaveInstanceState(outState);
	}
    
}
