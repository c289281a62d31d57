/*
 * Shows a fund's performance as two trend charts, one of wfsy values and one of qrsy (or nhsy for
 * insurance funds) values, plus a table of period returns. onCreate checks the Intent extras,
 * picks the yield chart title and opens the fund_yj preferences. initViews then builds the charts
 * and table and calls requestInitialTrend, which fetches the combined data through an
 * HttpRequestTask on a new thread. Responses arrive in ChartDataCallback or ChartRequestCallback,
 * are stored per fund in preference slots 1 to 4, and are parsed into four shared date and value
 * lists that the render methods draw from. The tab buttons record the selected 7, 30 or 90 entry
 * range, which sets how many leading entries a chart draws.
 */
package com.obrorio.yylc.activity.trade;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.common.BaseActivity;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CallBack;
import com.obrorio.yylc.utility.ClickListener;
import com.obrorio.yylc.utility.HttpRequestTask;
import com.obrorio.yylc.view.TrendChartView;

@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class FundAchievementsActivity extends BaseActivity {

	private ListView tableList;
	private com.obrorio.yylc.activity.trade.FundAchievementsActivity.TrendTableAdapter tableAdapter;

	View tipView;
	// One listener instance is attached to all six range buttons and to the tip view in initViews.
	ClickListener clickListener = new TabClickListener(this);

	private TrendChartView navChart;
	private TrendChartView yieldChart;

	LinearLayout navChartContainer;
	LinearLayout yieldChartContainer;
	TextView navEmptyText;
	TextView yieldEmptyText;
	private LinearLayout sevenDayChartLayout;

	private TextView titleText;
	// Both ranges start on the 7-entry tab, matching the seven-day buttons that initViews
	// highlights. The highlight methods change them, and the render methods read them.
	int selectedNavRange = R.id.fund_about_trend_nav_7;
	int selectedYieldRange = R.id.fund_about_trend_yield_7;

	// Backing list for tableAdapter. Row 0 is the header from initTableHeader, and every row holds
	// at least three strings because getView reads indices 0 to 2.
	ArrayList<ArrayList<String>> tableRows = new ArrayList<ArrayList<String>>();
	// Each parser adds a date and its value to the matching pair of lists together, and the render
	// methods slice both lists of a pair with the same bounds.
	private ArrayList<String> navDates = new ArrayList<String>();
	private ArrayList<String> navValues = new ArrayList<String>();
	private ArrayList<String> yieldDates = new ArrayList<String>();
	private ArrayList<String> yieldValues = new ArrayList<String>();

	private String fundCode;
	private String fundName;
	private String fundType;

	private String chartTitle;
	// Opened in onCreate before initViews. getCachedTrend and cacheTrendData both use it, so it
	// must be set before the first request is made.
	private SharedPreferences prefs;

	private Button navSevenDaysButton;

	private Button navThirtyDaysButton;

	private Button navNinetyDaysButton;

	private Button yieldSevenDaysButton;

	private Button yieldThirtyDaysButton;

	private Button yieldNinetyDaysButton;

	// Resets all three nav buttons to the plain background, then selects the matching one and
	// records it in selectedNavRange for renderNavChart. An unknown id leaves every button plain
	// and the range unchanged. Nothing is redrawn here.
	void highlightNavTab(int whichButton) {
		navSevenDaysButton.setBackgroundResource(R.drawable.tab_bg);
		navThirtyDaysButton.setBackgroundResource(R.drawable.tab_bg);
		navNinetyDaysButton.setBackgroundResource(R.drawable.tab_bg);
		if (whichButton == R.id.fund_about_trend_nav_7) {
			navSevenDaysButton.setBackgroundResource(R.drawable.tab_bg_sel);

			selectedNavRange = R.id.fund_about_trend_nav_7;

		} else if (whichButton == R.id.fund_about_trend_nav_30) {
			navThirtyDaysButton.setBackgroundResource(R.drawable.tab_bg_sel);

			selectedNavRange = R.id.fund_about_trend_nav_30;

		} else if (whichButton == R.id.fund_about_trend_nav_90) {
			navNinetyDaysButton.setBackgroundResource(R.drawable.tab_bg_sel);

			selectedNavRange = R.id.fund_about_trend_nav_90;
		}
	}

	// Key format is "type_<fundCode>_<slot>", so fund "F1" with 7 records (slot 2) is stored under
	// "type_F1_2". commit writes synchronously on the calling thread.
	private void cacheTrendData(int slot, String responseBody) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("type_" + fundCode + "_" + slot, responseBody);
		editor.commit();
	}

	// Fixes the list's height to its full content so the surrounding ScrollView, not the list,
	// does the scrolling. Each row is built through getAdapter, which also counts the header view
	// added in initViews, and measured unconstrained. Dividers are counted once more than rows, so
	// 4 rows of 40 px with a 1 px divider give 160 + 1 * 5 = 165 px.
	private void setListViewHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() + 1));

		listView.setLayoutParams(params);
		// The scroll to the top is posted 200 ms later so it runs after the resized list has been
		// laid out.
		final ScrollView scrollview = ((ScrollView) findViewById(R.id.content_scroll));
		scrollview.postDelayed(new Runnable() {

			@Override
			public void run() {
				scrollview.fullScroll(ScrollView.FOCUS_UP);

			}
		}, 200);

	}

	// Handles a response for one chart. Only the requested chart's lists are cleared and refilled,
	// so the other chart's backing data is left as it is.
	private void parseTrendResponse(String type, String jsonString) {
		try {

			if ("wfsy".equals(type)) {
				navDates.clear();
				navValues.clear();
			} else if ("qrsy".equals(type)) {
				yieldDates.clear();
				yieldValues.clear();
			}

			JSONObject trendInfo = new JSONObject(jsonString);
			JSONArray datas = trendInfo.getJSONArray("fundTrendDatas");

			// Fewer than 2 entries counts as a failed load: the chart stays hidden behind the
			// failure text, and the lists cleared above stay empty.
			if (datas.length() < 2) {
				if ("wfsy".equals(type)) {
					navEmptyText.setText("图表数据获取失败，请重新尝试");
					navEmptyText.setVisibility(View.VISIBLE);
					navChartContainer.setVisibility(View.GONE);
				} else if ("qrsy".equals(type)) {
					yieldEmptyText.setText("图表数据获取失败，请重新尝试");
					yieldEmptyText.setVisibility(View.VISIBLE);
					yieldChartContainer.setVisibility(View.GONE);
				}
			} else {
				// A wfsy type fills only the nav lists and a qrsy type only the yield lists. Any
				// other type fills neither list and renders nothing.
				for (int i = 0; i < datas.length(); i++) {
					JSONObject data = datas.getJSONObject(i);
					if ("wfsy".equals(type)) {
						navDates.add(formatDate(data.getString("date")));
						navValues.add(data.getString("wfsy"));
					}

					if (!"qrsy".equals(type)) {
						continue;
					}
					// Insurance funds read the nhsy field into the yield lists in place of qrsy,
					// matching the chart title chosen in onCreate.
					if ("INSURANCE".equals(fundType)) {
						yieldDates.add(formatDate(data.getString("date")));
						yieldValues.add(data.getString("nhsy"));
					} else {
						yieldDates.add(formatDate(data.getString("date")));
						yieldValues.add(data.getString("qrsy"));
					}
				}
				if ("wfsy".equals(type)) {
					renderNavChart();
				} else if ("qrsy".equals(type)) {
					renderYieldChart();
				}
			}
		} catch (JSONException e) {
			// An empty cached string also ends up here, since JSONObject cannot parse it. The
			// requested chart's lists are then left cleared and its view unchanged.
			e.printStackTrace();
		}
	}

	// Inserts dashes after the 4th and 6th of the first eight characters, so 12345678 becomes
	// 1234-56-78. Characters past the eighth are dropped, and shorter strings come back unchanged.
	private String formatDate(String date) {
		if (date.length() >= 8) {
			StringBuffer sb = new StringBuffer();
			sb.append(date.subSequence(0, 4)).append("-").append(date.subSequence(4, 6)).append("-")
					.append(date.subSequence(6, 8));
			return sb.toString();
		}
		return date;
	}

	// Loads one chart's data for a range, reading the cache only when isCacheFresh returns false.
	// Because isRecentDate returns true, isCacheFresh returns true for slots 2 to 4 in every path,
	// so a 7, 30 or 90 request goes to the network. Other record counts skip the cache checks
	// entirely.
	void requestTrend(final String type, final int recordCount) {

		ChartRequestCallback trendCallBack = new ChartRequestCallback(this, type, recordCount);
		if (recordCount == 7) {
			if (!isCacheFresh(2)) {
				parseTrendResponse(type, getCachedTrend(2));
				return;
			}
		} else if (recordCount == 30) {
			if (!isCacheFresh(3)) {
				parseTrendResponse(type, getCachedTrend(3));
				return;
			}
		} else if (recordCount == 90) {
			if (!isCacheFresh(4)) {
				parseTrendResponse(type, getCachedTrend(4));
				return;
			}
		}

		// The loading text replaces the chart until the callback either renders it or shows the
		// failure text.
		if ("wfsy".equals(type)) {
			navEmptyText.setVisibility(View.VISIBLE);
			navEmptyText.setText("图表数据获取中...");
			navChartContainer.setVisibility(View.GONE);
		} else if ("qrsy".equals(type)) {
			yieldEmptyText.setVisibility(View.VISIBLE);
			yieldEmptyText.setText("图表数据获取中...");
			yieldChartContainer.setVisibility(View.GONE);
		}
		// Names and values are built in matching order, so the i-th name goes with the i-th value.
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<String> values = new ArrayList<String>();
		names.add("token");
		values.add(AppUtils.getToken(this));
		names.add("fundCode");
		values.add(fundCode);
		names.add("type");
		values.add(type);
		names.add("record");
		values.add(String.valueOf(recordCount));

		// ChartRequestCallback keeps type and recordCount, so the response is cached in the right
		// slot and routed to the right chart.
		Thread thread = new Thread(new HttpRequestTask(this, trendCallBack, names, values,
				HttpRequestTask.FUND_TREND));
		thread.start();
	}

	// Parses the combined response used for the first load. Unlike parseTrendResponse, it clears
	// and refills all four lists from every entry, so both series change even when only one chart
	// is rendered here.
	private void showTrendResponse(String type, String jsonString) {
		try {

			navDates.clear();
			navValues.clear();

			yieldDates.clear();
			yieldValues.clear();

			JSONObject trendInfo = new JSONObject(jsonString);
			JSONArray datas = trendInfo.getJSONArray("fundTrendDatas");

			for (int i = 0; i < datas.length(); i++) {
				JSONObject data = datas.getJSONObject(i);
				navDates.add(formatDate(data.getString("date")));
				navValues.add(data.getString("wfsy"));

				if ("INSURANCE".equals(fundType)) {
					yieldDates.add(formatDate(data.getString("date")));
					yieldValues.add(data.getString("nhsy"));
				} else {
					yieldDates.add(formatDate(data.getString("date")));
					yieldValues.add(data.getString("qrsy"));
				}
			}

			if ("wfsy".equals(type)) {
				renderNavChart();
			} else if ("qrsy".equals(type)) {
				renderYieldChart();
			} else if ("all".equals(type)) {
				renderNavChart();
				renderYieldChart();

			}

			// This check runs after rendering, so with fewer than 2 entries both charts end up
			// hidden behind the failure text, whatever the type.
			if (datas.length() < 2) {
				navEmptyText.setText("图表数据获取失败，请重新尝试");
				navEmptyText.setVisibility(View.VISIBLE);
				navChartContainer.setVisibility(View.GONE);

				yieldEmptyText.setText("图表数据获取失败，请重新尝试");
				yieldEmptyText.setVisibility(View.VISIBLE);
				yieldChartContainer.setVisibility(View.GONE);
			}

			// The table is rebuilt only for type all. It starts from a fresh header so that
			// repeated loads don't append duplicate rows.
			if ("all".equals(type)) {
				initTableHeader();
				JSONArray timeZones = trendInfo.getJSONArray("fundTimeZonePercentDatas");
				for (int i = 0; i < timeZones.length(); i++) {
					JSONObject data = timeZones.getJSONObject(i);
					ArrayList<String> row = new ArrayList<String>();
					String value = data.getString("timeZone");
					// Values that AppUtils.isEmpty flags are replaced by an empty string, and each
					// row gets exactly three cells, the shape getView expects.
					if (AppUtils.isEmpty(value)) {
						value = "";
					}
					row.add(value);

					value = data.getString("raise");
					if (AppUtils.isEmpty(value)) {
						value = "";
					}
					row.add(value);

					value = data.getString("averge");
					if (AppUtils.isEmpty(value)) {
						value = "";
					}
					row.add(value);
					tableRows.add(row);
				}
				// The list height was fixed by setListViewHeight, so it has to be recomputed after
				// the rows change or the new rows would be cut off.
				tableAdapter.notifyDataSetChanged();
				setListViewHeight(tableList);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// Leaves tableRows holding only the column titles. initViews calls it before the adapter is
	// attached, and showTrendResponse calls it before refilling.
	private void initTableHeader() {
		tableRows.clear();
		ArrayList<String> header = new ArrayList<String>();
		header.add("时间");
		header.add("涨幅");
		header.add("同类平均");
		tableRows.add(header);
	}

	// Used after a server error. recordCount is the record count (7, 30 or 90), and any other value
	// shows the failure text.
	private void fallbackToCache(String type, int recordCount) {
		// flag becomes true only when the slot for recordCount holds a non-empty cached response;
		// that response is then parsed as if it had just arrived.
		boolean flag = false;
		if (recordCount == 7) {
			flag = !TextUtils.isEmpty(getCachedTrend(2));
			if (flag) {
				parseTrendResponse(type, getCachedTrend(2));
			}
		} else if (recordCount == 30) {
			flag = !TextUtils.isEmpty(getCachedTrend(3));
			if (flag) {
				parseTrendResponse(type, getCachedTrend(3));
			}
		} else if (recordCount == 90) {
			flag = !TextUtils.isEmpty(getCachedTrend(4));
			if (flag) {
				parseTrendResponse(type, getCachedTrend(4));
			}
		}
		// With nothing cached, a wfsy or qrsy chart shows the failure text; any other type changes
		// nothing on screen.
		if (!flag) {
			if ("wfsy".equals(type)) {
				navEmptyText.setText("图表数据获取失败，请重新尝试");
				navEmptyText.setVisibility(View.VISIBLE);
				navChartContainer.setVisibility(View.GONE);
			} else if ("qrsy".equals(type)) {
				yieldEmptyText.setText("图表数据获取失败，请重新尝试");
				yieldEmptyText.setVisibility(View.VISIBLE);
				yieldChartContainer.setVisibility(View.GONE);
			}
		}
	}

	// Adapter over tableRows. Each row view shows three cells: the first comes from the inflated
	// layout, and the other two are TextViews added to the row in code the first time the view is
	// built.
	class TrendTableAdapter extends BaseAdapter {

		LayoutInflater inflater;

		public TrendTableAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return tableRows.size();
		}

		@Override
		public ArrayList<String> getItem(int position) {
			return tableRows.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			Holder holder;
			// A new row view is built only when there is none to reuse. The holder stored in its
			// tag carries the cells, so a reused view needs no lookups.
			if (view == null) {
				holder = new Holder();
				view = inflater.inflate(R.layout.recharge_record_item, null);
				holder.col0 = (TextView) view.findViewById(R.id.keyharge_money_text);
				view.setTag(holder);
				view.findViewById(R.id.recharge_detail_text).setVisibility(View.GONE);
			} else {
				holder = (Holder) view.getTag();
			}
			ArrayList<String> row = getItem(position);
			holder.col0.setText(row.get(0));
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, 0.5f);
			holder.col0.setLayoutParams(params);

			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,
					1);
			// col1 and col2 are null only on a freshly inflated view, so each is created and
			// appended once per row view. On reuse only the text, layout params and colour change.
			if (holder.col1 != null) {
				holder.col1.setText(row.get(1));
				params1.setMargins(0, 0, 30, 0);
			} else {
				holder.col1 = new TextView(FundAchievementsActivity.this);
				holder.col1.setTextSize(12);
				holder.col1.setTextColor(FundAchievementsActivity.this.getResources().getColor(
						R.color.text_black));

				holder.col1.setText(row.get(1));
				holder.col1.setGravity(Gravity.CENTER);
				FrameLayout.LayoutParams centerParams = new FrameLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				centerParams.gravity = Gravity.CENTER;
				holder.col1.setLayoutParams(centerParams);

				holder.col1.setVisibility(View.VISIBLE);
				holder.col1.setSingleLine();
				((LinearLayout) view).addView(holder.col1);
			}
			holder.col1.setLayoutParams(params1);
			// A value with a leading minus is shown in green. Everything else is shown in red, the
			// header text included.
			if (row.get(1).startsWith("-")) {
				holder.col1.setTextColor(FundAchievementsActivity.this.getResources().getColor(
						R.color.green));
			} else {
				holder.col1.setTextColor(FundAchievementsActivity.this.getResources().getColor(
						R.color.text_red));
			}

			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,
					1);
			if (holder.col2 != null) {
				holder.col2.setText(row.get(2));
			} else {
				holder.col2 = new TextView(FundAchievementsActivity.this);
				holder.col2.setTextSize(12);
				holder.col2.setTextColor(FundAchievementsActivity.this.getResources().getColor(
						R.color.text_black));
				holder.col2.setText(row.get(2));
				holder.col2.setGravity(Gravity.CENTER);
				FrameLayout.LayoutParams centerParams = new FrameLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				centerParams.gravity = Gravity.CENTER;
				holder.col2.setLayoutParams(centerParams);

				holder.col2.setVisibility(View.VISIBLE);
				holder.col2.setSingleLine();
				((LinearLayout) view).addView(holder.col2);
			}
			holder.col2.setLayoutParams(params2);
			return view;
		}

		class Holder {
			TextView col0;
			TextView col1;
			TextView col2;
		}
	}

	// The date check is disabled: every cached entry is treated as recent.
	private boolean isRecentDate(String dateString) {
		return true;
	}

	// Builds the table and charts, wires the buttons, then starts the first load. It relies on
	// onCreate having already set chartTitle, fundName, fundCode and prefs.
	private void initViews() {

		initTableHeader();
		tipView = findViewById(R.id.tip);
		tableList = (ListView) findViewById(R.id.trend_table);
		tableAdapter = new TrendTableAdapter(this);
		// The header view is added before setAdapter, the order ListView requires on older
		// platforms.
		tableList.addHeaderView(new View(this));
		tableList.setAdapter(tableAdapter);
		setListViewHeight(tableList);

		navChartContainer = (LinearLayout) findViewById(R.id.nav_trend_chart_container);
		yieldChartContainer = (LinearLayout) findViewById(R.id.yield_trend_chart_container);
		navEmptyText = (TextView) findViewById(R.id.trend_nav_empty);
		yieldEmptyText = (TextView) findViewById(R.id.trend_yield_empty);

		// The charts are created with the shared lists while they are still empty; data reaches
		// them later through setData in the render methods.
		navChart = new TrendChartView(this, navDates, navValues, "万份收益走势", 1);
		navChartContainer.addView(navChart);

		yieldChart = new TrendChartView(this, yieldDates, yieldValues, this.chartTitle, 2);
		yieldChartContainer.addView(yieldChart);

		navSevenDaysButton = (Button) findViewById(R.id.fund_about_trend_nav_7);
		navThirtyDaysButton = (Button) findViewById(R.id.fund_about_trend_nav_30);
		navNinetyDaysButton = (Button) findViewById(R.id.fund_about_trend_nav_90);

		navSevenDaysButton.setBackgroundResource(R.drawable.tab_bg_sel);

		yieldSevenDaysButton = (Button) findViewById(R.id.fund_about_trend_yield_7);
		yieldThirtyDaysButton = (Button) findViewById(R.id.fund_about_trend_yield_30);
		yieldNinetyDaysButton = (Button) findViewById(R.id.fund_about_trend_yield_90);

		yieldSevenDaysButton.setBackgroundResource(R.drawable.tab_bg_sel);

		titleText = (TextView) findViewById(R.id.fund_about_trend_title);
		titleText.setText(fundName);

		navSevenDaysButton.setOnClickListener(clickListener);
		navThirtyDaysButton.setOnClickListener(clickListener);
		navNinetyDaysButton.setOnClickListener(clickListener);
		yieldSevenDaysButton.setOnClickListener(clickListener);
		yieldThirtyDaysButton.setOnClickListener(clickListener);
		yieldNinetyDaysButton.setOnClickListener(clickListener);

		tipView.setOnClickListener(clickListener);

		requestInitialTrend();
	}

	// Slot 1 holds the combined response. isCacheFresh(1) returns true in every path, so the
	// combined data is fetched on a new thread, and the loading indicator stays until a
	// ChartDataCallback method hides it.
	final void requestInitialTrend() {
		ChartDataCallback rateCallBack = new ChartDataCallback(this);
		boolean flag = isCacheFresh(1);
		if (!flag) {
			showTrendResponse("all", getCachedTrend(1));
		} else {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("token");
			values.add(AppUtils.getToken(this));

			names.add("fundCode");
			values.add(fundCode);
			Thread thread = new Thread(new HttpRequestTask(this, rateCallBack, names, values,
					HttpRequestTask.FUND_ACHIEVEMENTS));
			thread.start();
			showLoading(true);
		}

	}

	/**
	 * 画万份收益走势图
	 */
	private void renderNavChart() {
		// Draws at most the first 7, 30 or 90 entries. Shorter lists are drawn whole. subList
		// returns views backed by the lists. The chart replaces the loading text.
		navEmptyText.setVisibility(View.GONE);
		navChartContainer.setVisibility(View.VISIBLE);
		if (selectedNavRange == R.id.fund_about_trend_nav_7) {
			if (navDates.size() >= 7) {
				navChart.setData(navDates.subList(0, 7), navValues.subList(0, 7), "万份收益走势", 1);
			} else {
				navChart.setData(navDates, navValues, "万份收益走势", 1);
			}
		} else if (selectedNavRange == R.id.fund_about_trend_nav_30) {
			if (navDates.size() >= 30) {
				navChart.setData(navDates.subList(0, 30), navValues.subList(0, 30), "万份收益走势", 1);
			} else {
				navChart.setData(navDates, navValues, "万份收益走势", 1);
			}
		} else if (selectedNavRange == R.id.fund_about_trend_nav_90) {
			if (navDates.size() >= 90) {
				navChart.setData(navDates.subList(0, 90), navValues.subList(0, 90), "万份收益走势", 1);
			} else {
				navChart.setData(navDates, navValues, "万份收益走势", 1);
			}
		}

	}

	/**
	 * 画七日年华图
	 */
	private void renderYieldChart() {
		// Works like renderNavChart on the yield lists: on the 30 range, 12 entries are drawn
		// whole, while 40 entries draw only the first 30.
		yieldEmptyText.setVisibility(View.GONE);
		yieldChartContainer.setVisibility(View.VISIBLE);
		if (selectedYieldRange == R.id.fund_about_trend_yield_7) {
			if (yieldDates.size() >= 7) {
				yieldChart.setData(yieldDates.subList(0, 7), yieldValues.subList(0, 7), this.chartTitle, 2);
			} else {
				yieldChart.setData(yieldDates, yieldValues, this.chartTitle, 2);
			}
		} else if (selectedYieldRange == R.id.fund_about_trend_yield_30) {
			if (yieldDates.size() >= 30) {
				yieldChart.setData(yieldDates.subList(0, 30), yieldValues.subList(0, 30), this.chartTitle, 2);
			} else {
				yieldChart.setData(yieldDates, yieldValues, this.chartTitle, 2);
			}
		} else if (selectedYieldRange == R.id.fund_about_trend_yield_90) {
			if (yieldDates.size() >= 90) {
				yieldChart.setData(yieldDates.subList(0, 90), yieldValues.subList(0, 90), this.chartTitle, 2);
			} else {
				yieldChart.setData(yieldDates, yieldValues, this.chartTitle, 2);
			}
		}
	}

	// Works like highlightNavTab for the yield buttons and records the choice in
	// selectedYieldRange. An unknown id leaves every button plain.
	final void highlightYieldTab(int whichButton) {
		yieldSevenDaysButton.setBackgroundResource(R.drawable.tab_bg);
		yieldThirtyDaysButton.setBackgroundResource(R.drawable.tab_bg);
		yieldNinetyDaysButton.setBackgroundResource(R.drawable.tab_bg);

		if (whichButton == R.id.fund_about_trend_yield_7) {
			yieldSevenDaysButton.setBackgroundResource(R.drawable.tab_bg_sel);

			selectedYieldRange = R.id.fund_about_trend_yield_7;

		} else if (whichButton == R.id.fund_about_trend_yield_30) {
			yieldThirtyDaysButton.setBackgroundResource(R.drawable.tab_bg_sel);

			selectedYieldRange = R.id.fund_about_trend_yield_30;

		} else if (whichButton == R.id.fund_about_trend_yield_90) {
			yieldNinetyDaysButton.setBackgroundResource(R.drawable.tab_bg_sel);

			selectedYieldRange = R.id.fund_about_trend_yield_90;

		}

	}

	// Returns true when the data for this cache slot should be requested again.
	private boolean isCacheFresh(int slot) {
		// flag starts true and stays true unless the slot's cache holds at least 2 entries, in
		// which case isRecentDate decides for the last entry. A parse failure also leaves it true,
		// and slots outside 1 to 4 return false.
		boolean flag = true;
		switch (slot) {
		case 1:
		case 2:
		case 3:
		case 4:
			try {
				if (!TextUtils.isEmpty(getCachedTrend(slot))) {
					JSONObject trendInfo = new JSONObject(getCachedTrend(slot));
					JSONArray datas = trendInfo.getJSONArray("fundTrendDatas");
					if (datas.length() >= 2) {
						JSONObject data = datas.getJSONObject(datas.length() - 1);
						flag = isRecentDate(data.getString("date"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			flag = false;
			break;
		}
		return flag;
	}

	private String getCachedTrend(int slot) {
		// Keyed by fund and slot, so each fund keeps its own four cached responses. It returns an
		// empty string when nothing has been stored.
		return prefs.getString("type_" + fundCode + "_" + slot, "");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout is set before any findViewById here or in initViews.
		setContentLayout(R.layout.fund_about_trend);
		setTitleText(getString(R.string.achievements_title));
		Intent intent = getIntent();
		fundCode = intent.getStringExtra("fund_code");
		fundName = intent.getStringExtra("fund_name");
		fundType = intent.getStringExtra("fund_type");
		// All three extras are needed: fundCode keys the requests and the cache, fundName fills
		// the title, and fundType picks the yield field. Setup stops if any of them is empty.
		if (TextUtils.isEmpty(fundCode) || TextUtils.isEmpty(fundName) || TextUtils.isEmpty(fundType)) {
			AccountSecurity.handleInvalidData(this);
			return;
		}

		sevenDayChartLayout = (LinearLayout) findViewById(R.id.fund_about_trend_7_parent);
		// chartTitle must be set before initViews, which passes it to the yield chart.
		if ("INSURANCE".equals(fundType)) {
			chartTitle = "预期年化收益走势";
			sevenDayChartLayout.setVisibility(View.GONE);
		} else {
			chartTitle = "七日年化走势";
			sevenDayChartLayout.setVisibility(View.VISIBLE);
		}

		// The preferences are opened before initViews because initViews starts the first load, and
		// that load reads the cache.
		prefs = getSharedPreferences("fund_yj", Context.MODE_PRIVATE);
		initViews();
	}

	/**
	 * 初始数据获取
	 * 
	 */
	class ChartDataCallback extends CallBack {

		public ChartDataCallback(Activity activity) {
			super(activity);
		}

		@Override
		public void SUCCESS(String responseBody) {
			// The raw combined response is cached in slot 1 before it is shown, so a later ERROR
			// can fall back to it.
			hideLoading();
			cacheTrendData(1, responseBody);
			showTrendResponse("all", responseBody);
		}

		@Override
		public void ERROR(int errorCode, String errorDesc) {
			hideLoading();
			// A server error shows the last cached combined response. With nothing cached the
			// parse fails, and all four lists are left cleared.
			showTrendResponse("all", getCachedTrend(1));

			new AlertDialog.Builder(FundAchievementsActivity.this).setMessage(errorDesc).setPositiveButton(R.string.ok, null).show();
		}

		@Override
		public void FAILURE(String reason) {
			// A failure only hides the loading indicator and shows the reason; unlike ERROR, it
			// does not read the cache.
			hideLoading();
			new AlertDialog.Builder(FundAchievementsActivity.this).setMessage(reason).setPositiveButton(R.string.ok, null).show();
		}
	}

	/**
	 * 走势图获取回传
	 * 
	 */
	class ChartRequestCallback extends CallBack {

		/**
		 * Both values are fixed per request, so each response is routed to the chart and cache
		 * slot it was requested for.
		 */
		private int recordCount;
		private String type;

		public ChartRequestCallback(Activity activity, String type, int recordCount) {
			super(activity);
			this.type = type;
			this.recordCount = recordCount;
		}

		/**
		 * Any record count other than 7 or 30 is stored in slot 4.
		 */
		public void SUCCESS(String responseBody) {
			// The response is stored in the slot of its record count (7, 30, 90 in slots 2, 3, 4), where
			// requestTrend and fallbackToCache read it, before parsing.
			cacheTrendData(recordCount == 7 ? 2 : recordCount == 30 ? 3 : 4, responseBody);
			parseTrendResponse(type, responseBody);
		}

		@Override
		public void ERROR(int errorCode, String errorDesc) {

			// ERROR and FAILURE both fall back to the cached slot for this range before showing
			// the message.
			fallbackToCache(type, recordCount);
			new AlertDialog.Builder(FundAchievementsActivity.this).setMessage(errorDesc).setPositiveButton(R.string.ok, null).show();
		}

		@Override
		public void FAILURE(String reason) {
			fallbackToCache(type, recordCount);
			new AlertDialog.Builder(FundAchievementsActivity.this).setMessage(reason).setPositiveButton(R.string.ok, null).show();

		}
	}
}
