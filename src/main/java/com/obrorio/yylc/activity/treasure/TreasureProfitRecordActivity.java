/*
 * Lists profit history for one product in one of three modes chosen by menuIndex: 0 and 1 are
 * accumulated profit and wfsy, 2 is qrnh. The mode is sent to TradeService.queryProfitRecords as
 * "ljsy", "wfsy" or "qrnh". BaseListActivity supplies the list view, loading view, menu and
 * refresh hooks. onCreate sets the header and menu for the starting mode and starts a refresh 400
 * ms later. onListRefresh reloads from the first page, and onListLoadMore fetches the next page
 * only while the previous response flagged one. onMenuSelected resets the header and list before
 * refreshing, and the header value is taken only from the first page of a load.
 */
package com.obrorio.yylc.activity.treasure;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.ResponseAction;
import com.obrorio.yylc.busi.jsondata.common.DropDownListItemInfo;
import com.obrorio.yylc.busi.jsondata.treasure.TreasureProfitItemInfo;
import com.obrorio.yylc.busi.jsondata.treasure.TreasureProfitListInfo;
import com.obrorio.yylc.busi.service.TradeService;
import com.obrorio.yylc.busi.navigation.BuyNavigator;
import com.obrorio.yylc.common.BaseListActivity;
import com.obrorio.yylc.utility.ClickListener;
import com.obrorio.yylc.utility.NumberUtils;
import com.obrorio.yylc.view.BottomAlertDialog;
import com.obrorio.yylc.view.YYTopMoneyGrayView;
import com.obrorio.yylc.view.adapter.AbstractAdapter;
import com.obrorio.yylc.view.adapter.BaseAdapter;
import com.obrorio.yylc.view.adapter.BaseAdapter.RecordType;
import com.obrorio.yylc.view.adapter.ViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class TreasureProfitRecordActivity extends BaseListActivity {
	
	/**
	 * menuIndex picks the starting mode: 0, 1 or 2, as used by loadRecords.
	 */
	public static Intent createIntent(Context context, String prodCode, int menuIndex) {
		Intent intent = new Intent();
		intent.putExtra("prodCode", prodCode);
		intent.putExtra("menuIndex", menuIndex);
		intent.setClass(context, TreasureProfitRecordActivity.class);
		return intent;
	}

	private String prodCode;
	/**
	 * Read at bind and click time by the view holders, and at request time by loadRecords, so
	 * changing it changes both display and query.
	 */
	int menuIndex = 0;
	/**
	 * Counts the pages appended so far. Requests send pageIndex + 1, so the first request asks for
	 * page 1.
	 */
	int pageIndex = 0;

	private TradeService recordService = null;
	
	protected YYTopMoneyGrayView topMoneyView;
	TreasureProfitListInfo profitList = null;
	
	/**
	 * Replaced by each successful response and used as the denominator in calcPercent.
	 */
	String totalProfit = null;
	
	/**
	 * Copies the last response's nextPageFlag, which gates onListLoadMore.
	 */
	boolean showLoading = false;
	
	@Override
	protected void initHeaderView() {
		// The header is built with the application context and added above the list rows.
		topMoneyView = new YYTopMoneyGrayView(getApplicationContext());
		listView.addHeaderView(topMoneyView);

	}

	// 占累计收益的百分比，最小为 20
	private int calcPercent(String profit) {
		int min = 20;
		if (TextUtils.isEmpty(totalProfit) || TextUtils.isEmpty(profit) || org.apache.commons.lang3.math.NumberUtils.toDouble(totalProfit) == 0) {
			return min;
		}
		double value = 100 * NumberUtils.parseDouble(profit, 0.0) / NumberUtils.parseDouble(totalProfit, 0.0);
		return value < min ? min : (int) value;
	}
	
	/**
	 * Binds one profit item. What it shows depends on menuIndex at bind time.
	 */
	class ProfitViewHolder extends ViewHolder<TreasureProfitItemInfo> {
		
		private View rootView;
		private TextView valueText, titleText;
		private View darkView, lightView;

		public ProfitViewHolder(View view, String recordType) {
			super(view, recordType);
			rootView = (View) view.findViewById(R.id.item_layout);
			valueText = (TextView) view.findViewById(R.id.profit_text);
			titleText = (TextView) view.findViewById(R.id.date_text);
			darkView = view.findViewById(R.id.dark_line);
			lightView = view.findViewById(R.id.light_line);
		}

		@Override
		public void setModel(TreasureProfitItemInfo info, int position) {

			// The dark divider is shown only when position is -1. Every other row gets the light
			// one.
			darkView.setVisibility(position == -1 ? View.VISIBLE : View.GONE);
			lightView.setVisibility(position == -1 ? View.GONE : View.VISIBLE);
			// Modes 0 and 1 show the report date and the value text. Mode 2 shows showValue and
			// flagToView.
			if (menuIndex == 0 || menuIndex == 1) {
				titleText.setText(info.reportDate);
				valueText.setText(info.valueToView);
			} else {
				titleText.setText(info.showValue);
				valueText.setText(info.flagToView);
			}

			rootView.setOnClickListener(new ClickListener() {

				@Override
				public void onClick(View v) {
					final String strProfit = "持仓收益";
					final String strProfitRate = "近七日年化收益率";
					// The rate explanation is picked only when showValue equals "年化收益率（%）". The
					// reference comparison on the next line works because title holds one of these
					// two constants.
					String title = (TextUtils.equals(info.showValue, "年化收益率（%）")) ? strProfitRate : strProfit;
					String detail = title == strProfit ? "最近一份小银库份额昨日份额净值的收益。\n计算公式：份额 x(昨日份额净值－前一日份额净值) " : 
						"要想算清楚账户七日年化收益率，\n需要先计算出七日万份基金单位收益。\n七日万份基金单位收益总和÷7个自然日×365＝七日年化收益率。\n注：1) 单位为%\n2) 货币基金，万份收益和七日年化收益率都是预期收益";
					// Only modes 0 and 1 open the dialog, so in mode 2 a tap does nothing.
					if (menuIndex == 0 || menuIndex == 1) {
						BottomAlertDialog dialog = new BottomAlertDialog(TreasureProfitRecordActivity.this);
						dialog.setTitle(title + "简介");
						dialog.setBodyText(detail);
						dialog.show();
					} 
				}
			});

		}
	}
	
	/**
	 * Every row uses the single "record" type backed by layout_list_item_1.
	 */
	class ProfitRecordAdapter extends AbstractAdapter<TreasureProfitItemInfo> {

		protected ProfitRecordAdapter(Context context) {
			super(context);
		}

		@Override
		protected ViewHolder<TreasureProfitItemInfo> createViewHolder(View view, String recordType) {
			return new ProfitViewHolder(view, recordType);
		}

		@Override
		protected BaseAdapter.RecordType[] getRecordTypeArray() {
			return new RecordType[]{new RecordType("record", R.layout.layout_list_item_1)};
		}

		@Override
		public String getRecordType(int position, TreasureProfitItemInfo record) {
			return "record";
		}

	}
	

	/**
	 * fullLoading restarts from the first page. Otherwise the next page after pageIndex is
	 * requested. Any menuIndex other than 1 or 2 falls back to "ljsy".
	 */
	private void loadRecords(boolean fullLoading) {
		
		if (fullLoading) {
			pageIndex = 0;
		}
		
		String type = "ljsy";
		if (menuIndex == 1) {
			type = "wfsy";
		} else if (menuIndex == 2) {
			type = "qrnh";
		}
		recordService.queryProfitRecords(prodCode, type, pageIndex + 1, this, new ResponseAction<TreasureProfitListInfo>() {

			@Override
			public void jump(TreasureProfitListInfo result) {
				// A jump response opens the server-provided redirect target.
				BuyNavigator.openTarget(TreasureProfitRecordActivity.this, "", result.redirectActionUrl);
			}

			@Override
			public void noRecord(TreasureProfitListInfo result) {
				listView.stopRefresh();
				loadingView.setVisibility(View.GONE);
				listView.showLoadMore();
				listView.hideLoadMore();
				((ProfitRecordAdapter) adapter).clear();
			}

			@Override
			public void showResult(TreasureProfitListInfo result) {
				listView.stopRefresh();
				loadingView.setVisibility(View.GONE);
				// Saved so that onListLoadMore only fetches while another page exists.
				showLoading = result.nextPageFlag;
				onPageDone(result.nextPageFlag);
				if (result.nextPageFlag) {
					listView.showLoadMore();
				} else {
					listView.hideLoadMore();
				}
				totalProfit = result.sumProfitValue;
				// Checked before pageIndex is incremented further down, so only a first-page
				// response updates the header. After the first page pageIndex becomes 1, and later
				// pages skip this block.
				if (pageIndex == 0) {
					if (menuIndex == 0) {
						// An empty sumProfit shows "0.00", and an empty wfsy shows "0.0000",
						// matching each mode's decimal format.
						String sumProfit = org.apache.commons.lang3.StringUtils.equals(result.sumProfit, "") ? "0.00" : result.sumProfit;
						topMoneyView.setMoney(true, sumProfit);
					} else if (menuIndex == 1) {
						String wfsy = org.apache.commons.lang3.StringUtils.equals(result.wfsy, "") ? "0.0000" : result.wfsy;
						topMoneyView.setMoney(true, wfsy);
					} else {
						// Mode 2 shows nhsy with a "%" suffix, falling back to "0.00" when it is
						// an empty number.
						topMoneyView.setMoney(false, NumberUtils.isEmptyNumber(result.nhsy) ? "0.00" : result.nhsy, "%");
					}
				}
				// A null list clears the adapter whatever the page, and pageIndex is not advanced.
				if (result.prodTransInfoList != null) {
					// The first page replaces the rows, and later pages are appended.
					if (pageIndex == 0) {
						((ProfitRecordAdapter) adapter).clear();
					}
					((ProfitRecordAdapter) adapter).append(result.prodTransInfoList);
					++pageIndex;
				} else {
					((ProfitRecordAdapter) adapter).clear();
				}

			}
		});
	}

	@Override
	public void onListRefresh() {
		loadRecords(true);
	}

	@Override
	protected void onListLoadMore() {
		// Load more runs only while showLoading is true: the last page said another follows.
		if (showLoading) {
			loadingView.setVisibility(View.VISIBLE);
			loadRecords(false);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	/**
	 * menuIndex is updated first because the holders and loadRecords read it. The header then gets
	 * 2 decimals for mode 0, 4 for mode 1, and 2 with "%" otherwise.
	 */
	@Override
	protected void onMenuSelected(int index) {
		this.menuIndex = index;
		
		if (menuIndex == 0) {
			topMoneyView.setTitle("累计收益（元）");
			topMoneyView.moneyView.setFormat(new DecimalFormat("0.00"));
			topMoneyView.setMoney(true, "0.00", "");
		} else if (menuIndex == 1) {
			topMoneyView.setTitle("近一月平均万份收益（元）");
			topMoneyView.moneyView.setFormat(new DecimalFormat("0.0000"));
			topMoneyView.setMoney(true, "0.0000", "");
		} else {
			topMoneyView.setTitle("近一月平均收益率");
			topMoneyView.moneyView.setFormat(new DecimalFormat("0.00"));
			topMoneyView.setMoney(false, "0.00", "%");
		}
		
		((ProfitRecordAdapter) adapter).clear();
		// The list is emptied before the refresh so that rows from the old mode don't remain on
		// screen.
		adapter.notifyDataSetChanged();
		listView.setRefreshing(true);
	}
	
	@Override
	protected void initRefreshTime() {
		// The key is suffixed with the current mode, for example mode 2 gives
		// "refreshtime_treasureprofit_list2".
		refreshTimeKey = "refreshtime_treasureprofit_list" + menuIndex;
		super.initRefreshTime();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state takes priority over the intent extras, matching what onSaveInstanceState
		// writes.
		if (savedInstanceState != null) {
			prodCode = savedInstanceState.getString("prodCode");
			menuIndex = savedInstanceState.getInt("menuIndex");
		} else {
			prodCode = getIntent().getStringExtra("prodCode");
			menuIndex = getIntent().getIntExtra("menuIndex", 0);
		}
		
		// Three menu entries, each checked only when its index equals the starting menuIndex.
		ArrayList<DropDownListItemInfo> menus = new ArrayList<DropDownListItemInfo>();
		DropDownListItemInfo menu1 = new DropDownListItemInfo(menuIndex == 0, "累计收益");
		menus.add(menu1);
		DropDownListItemInfo menu2 = new DropDownListItemInfo(menuIndex == 1, "万份收益");
		menus.add(menu2);
		DropDownListItemInfo menu3 = new DropDownListItemInfo(menuIndex == 2, "七日年化收益");
		menus.add(menu3);
		// The title stays "累计收益" for mode 0 and for any index other than 1 or 2.
		String title = "累计收益";
		if (menuIndex == 0) {
			// topMoneyView must already exist here, which requires initHeaderView to have run
			// during super.onCreate.
			topMoneyView.setTitle("累计收益（元）");
			topMoneyView.moneyView.setFormat(new DecimalFormat("0.00"));
			topMoneyView.setMoney(false, "0.00");
		}
		if (menuIndex == 1) {
			title = "万份收益";
			topMoneyView.setTitle("近一月平均万份收益（元）");
			topMoneyView.moneyView.setFormat(new DecimalFormat("0.0000"));
			topMoneyView.setMoney(false, "0.0000");
		} else if (menuIndex == 2) {
			title = "七日年化收益";
			topMoneyView.setTitle("近一月平均收益率");
			topMoneyView.moneyView.setFormat(new DecimalFormat("0.00"));
			topMoneyView.setMoney(false, "0.00", "%");
		}
		setMenuTitle(title);
		setMenuItems(menus);
		
		// The adapter is installed before the delayed refresh so that the first response has
		// somewhere to append.
		adapter = new ProfitRecordAdapter(this);
		setListAdapter(adapter);
		
		recordService = new TradeService();
		
		// The first load starts 400 ms after setup by putting the list into its refreshing state.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				listView.setRefreshing(true);
			}
		}, 400);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves both values so that a recreated screen reopens on the same product and mode.
		outState.putString("prodCode", prodCode);
		outState.putInt("menuIndex", menuIndex);
		super.onSaveInstanceState(outState);
	}

}
