/*
 * Shows the details of one fund, identified by a code and a type taken from the launching intent.
 * onCreate checks both extras, then builds the image loader, the data manager and the
 * pull-to-refresh list, and posts FundDetailLoadTask to run after one second. bindFundData fills
 * the screen from the record cached under the fund code. When no record is cached, it shows the
 * loading mask and puts the list into its refreshing state instead. onRefresh asks
 * FundDetailDataManager for fresh data through dataCallback, and onDestroy cancels any pending
 * requests.
 */
package com.obrorio.yylc.activity.trade;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.jsondata.ProductDetailCurrencyHKInfo;
import com.obrorio.yylc.utility.NoDataNetworkView;
import com.obrorio.yylc.view.PullListView;
import com.obrorio.yylc.common.BaseActivity;
import com.obrorio.yylc.view.OnRefreshListener;
import com.obrorio.yylc.image.ImageLoader;
import com.obrorio.yylc.busi.fund.FundDetailDataManager;
import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.utility.ClickListener;
import com.obrorio.yylc.utility.RefreshHeaderLayout;
import com.obrorio.yylc.utility.NumberUtils;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.busi.helper.DataCacheUtil;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.zennevo.appkit.format.MoneyFormatter;

public class FundDetailActivity extends BaseActivity implements OnRefreshListener {
	/**
	 * Created in onCreate only after both extras pass the check, so it stays null when onCreate
	 * returns early.
	 */
	private FundDetailDataManager fundDetailDataManager;

	PullListView listView;
	private View loadingView;
	NoDataNetworkView noDataView;
	View maskView;
	LinearLayout headerLayout;
	LinearLayout contentLayout;
	LinearLayout bottomLayout;
	LinearLayout footerLayout;
	LinearLayout topLayout;
	RelativeLayout bannerLayout;
	LinearLayout leftLayout, rightLayout, centerLayout;
	TextView yieldText, investorCountText, navDateText, dividendText, introText, termText, incomeText, yieldValueText,
			companyText, fundScaleText, yield1mText, yield6mText, unitIncomeText, fundCompanyText, fundTypeText, subscriberCountText, maxBuyText, minAppendText, dailyLimitText, startBuyText;
	Button buyButton;
	View imageContainer;
	ImageView detailImage;

	/**
	 * Last record read from the cache by bindFundData; it is null while nothing is cached for
	 * fundCode.
	 */
	ProductDetailCurrencyHKInfo fundInfo;
	/**
	 * Read from the "fund_code" extra; it is the cache key for the record and is also built into
	 * the list header's key.
	 */
	String fundCode;
	/**
	 * Read from the "fund_type" extra; bindFundData compares it with "CURRENCY" and "INSURANCE" to
	 * choose the yield fields and the term icon.
	 */
	String fundType;

	private ImageLoader imageLoader;

	/** Shows the loading view and its mask over the details, or hides both. */
	private void setLoadingVisible(boolean isVisible) {
		if (isVisible) {
			loadingView.setVisibility(View.VISIBLE);
			maskView.setVisibility(View.VISIBLE);
		} else {
			loadingView.setVisibility(View.INVISIBLE);
			maskView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Always replaces the title, but adds the right-side text action and
	 * FundDetailRefreshClickListener only when isRefresh is true. A later call with false leaves
	 * the earlier action in place.
	 */
	private void setTitleWithRefresh(boolean isRefresh, String title) {
		setTitleText(title);
		if (isRefresh) {
			setRightText("刷新");
			setRightClickListener(new FundDetailRefreshClickListener(this));
		}
	}

	/**
	 * When the year marker is present, the year and month markers become hyphens and the day
	 * marker is removed. The month and day checks run on formatDateStr, the output of the year
	 * step.
	 */
	private String formatDate(String dateStr) {
		String formatDateStr = "";
		if (dateStr.contains("年")) {
			formatDateStr = dateStr.replace("年", "-");
		}
		if (formatDateStr.contains("月")) {
			formatDateStr = formatDateStr.replace("月", "-");
		}
		if (formatDateStr.contains("日")) {
			formatDateStr = formatDateStr.replace("日", "");
		}
		return formatDateStr;
	}

	/**
	 * The no-data view shares FundDetailRefreshClickListener with the title's refresh action.
	 */
	private void initNoDataView() {
		noDataView = (NoDataNetworkView) findViewById(R.id.no_network);
		noDataView.setOnClickListener(new FundDetailRefreshClickListener(this));
	}

	private void initViews() {
		initNoDataView();
		listView = (PullListView) findViewById(R.id.list);
		loadingView = findViewById(R.id.loading);
		// The key passed to the header is built from fundCode, so each fund gets its own key.
		RefreshHeaderLayout headerLayout = new RefreshHeaderLayout(getApplicationContext(), "refresh_time_fund_detail_" + fundCode, 0);
		headerLayout.setArrowResource(R.drawable.down_arrow2);
		listView.setTopLoadingBackColor(0);
		listView.setTopLoadingLayout(headerLayout);
		// Pull-to-refresh on the list calls onRefresh on this activity.
		listView.setOnRefreshListener(this);

		buyButton = (Button) findViewById(R.id.btn_detail_buy);

		bottomLayout = (LinearLayout) findViewById(R.id.detail_second_bottomlayout);

		listView.setAdapter(new FundDetailAdapter(this));
	}

	/**
	 * Reads the record cached under fundCode and either shows the loading state or fills the
	 * fields from it; it makes no network request itself.
	 */
	final void bindFundData() {
		fundInfo = DataCacheUtil.readCache(getApplicationContext(), fundCode, ProductDetailCurrencyHKInfo.class);

		// No cached record: keep the mask over the page and switch the list into its refreshing
		// state.
		if (fundInfo == null) {
			setLoadingVisible(true);
			listView.setRefreshing(true);
		} else {
			setLoadingVisible(false);
			// Passing false keeps the refresh action added in onCreate and only replaces the empty
			// title with jjmc.
			setTitleWithRefresh(false, fundInfo.jjmc);

			// An sgbz of "0" gives the disabled background and a fixed label; any other value,
			// null included, gives the normal buy label.
			if ("0".equals(fundInfo.sgbz)) {
				buyButton.setBackgroundResource(R.drawable.btn_disable_big);
				buyButton.setText("暂停申购");
			} else {
				buyButton.setBackgroundResource(R.drawable.red_bg_selector);
				buyButton.setText(getString(R.string.product_buy));
			}

			unitIncomeText.setText(fundInfo.wfsy + " 元");
			fundCompanyText.setText(fundInfo.jjgs);
			fundTypeText.setText(fundInfo.fundTypeName);
			subscriberCountText.setText(fundInfo.ygrs + " 人");
			investorCountText.setText(fundInfo.ygrs);
			maxBuyText.setText(fundInfo.zgmbs + " 笔");
			// zsgje is parsed with a 0.0 fallback, so a missing or non-numeric value is formatted
			// as zero instead of throwing.
			minAppendText.setText(MoneyFormatter.format(NumberUtils.parseDouble(fundInfo.zsgje, 0.0)) + " 元");
			dailyLimitText.setText(fundInfo.rjje + " 元");
			startBuyText.setText(fundInfo.startBuy);
			navDateText.setText(formatDate(fundInfo.jzrq));
			introText.setText(fundInfo.fundIntroduce);
			String term = fundInfo.jjzq;
			// The term is written only when it is non-empty and longer than one character;
			// otherwise termText keeps its previous text.
			if (!AppUtils.isEmpty(term)) {
				if (term.length() > 1) {
					termText.setText(term);
				}
			}
			// Only these two types set the yield fields; any other type leaves them untouched.
			if ("CURRENCY".equals(fundType)) {
				incomeText.setText(fundInfo.wfsy);
				yieldValueText.setText(fundInfo.qrsy + " %");
				yieldText.setText(fundInfo.qrsy + " %");
			} else if ("INSURANCE".equals(fundType)) {
				yieldValueText.setText(fundInfo.nhsy + " %");
				yieldText.setText(fundInfo.nhsy + " %");
			}

			Drawable topDrawable = null;

			// Insurance funds get the risk icon. Every other type gets the term icon plus the
			// return, company and scale fields.
			if ("INSURANCE".equals(fundType)) {
				topDrawable = getResources().getDrawable(R.drawable.fund_detail_risk);
			} else {
				topDrawable = getResources().getDrawable(R.drawable.fund_detail_term);
				yield1mText.setText(fundInfo.hb1n + " %");
				yield6mText.setText(fundInfo.hb6y + " %");
				companyText.setText(fundInfo.ssgs);
				fundScaleText.setText(fundInfo.jjgm);
			}
			// setCompoundDrawables draws nothing for a drawable without bounds, so it is sized to
			// its minimum width and height first.
			topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
			termText.setCompoundDrawables(topDrawable, null, null, null);

			// With no fd value the dividend line is hidden; otherwise fd is placed into a format
			// string and the line is shown.
			if (AppUtils.isEmpty(fundInfo.fd)) {
				dividendText.setVisibility(View.GONE);
			} else {
				dividendText.setText(getString(R.string.activity_fund_detail_dividend, fundInfo.fd));
				dividendText.setVisibility(View.VISIBLE);
			}

			// Without an image URL the image area is hidden; with one, the loader is also given
			// icon_normal_big_pic as its default image resource.
			if (AppUtils.isEmpty(fundInfo.detailImageUrl)) {
				imageContainer.setVisibility(View.GONE);
			} else {
				imageContainer.setVisibility(View.VISIBLE);
				imageLoader.displayImage(fundInfo.detailImageUrl, detailImage, R.drawable.icon_normal_big_pic);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentLayout(R.layout.activity_fund_detail);

		// The refresh action is added before the fund name is known; bindFundData sets the real
		// title later.
		setTitleWithRefresh(true, "");

		Intent intent = getIntent();
		fundCode = intent.getStringExtra("fund_code");
		fundType = intent.getStringExtra("fund_type");
		// Both extras are required. If either is missing, handleInvalidParams runs and setup
		// stops, leaving the manager and views unset.
		if (AppUtils.isEmpty(fundCode) || AppUtils.isEmpty(fundType)) {
			AccountSecurity.handleInvalidParams(this);
			return;
		}

		imageLoader = new ImageLoader(getApplicationContext());

		fundDetailDataManager = new FundDetailDataManager(getApplicationContext());

		initViews();

		// The Handler is created on the main thread, so FundDetailLoadTask runs there about one
		// second later.
		new Handler().postDelayed(new FundDetailLoadTask(this), 1000);
	}

	/**
	 * Built when the activity object is constructed; onRefresh passes this same callback to every
	 * request.
	 */
	private DataCallback<ProductDetailCurrencyHKInfo> dataCallback = new FundDetailCallback(this);

	@Override
	public void onRefresh() {
		// Each call issues a new request for fundCode, with results delivered through
		// dataCallback.
		fundDetailDataManager.requestFundDetail(this, fundCode, dataCallback);
	}

	@Override
	protected void onDestroy() {
		// Null when onCreate returned early on bad extras.
		if (fundDetailDataManager != null) {
			fundDetailDataManager.cancelRequests();
		}
		super.onDestroy();
	}

	ClickListener listener = new FundDetailClickListener(this);
}
