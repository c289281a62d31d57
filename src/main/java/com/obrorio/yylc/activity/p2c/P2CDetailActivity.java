/*
 * Shows the detail page of one fund, chosen by the "fund_code" intent extra. onCreate rejects an
 * empty code, builds the pull-to-refresh list and the invest button, then schedules a first load;
 * onResume loads instead when autoRefreshEnabled is false. loadFundDetail asks P2CFundManager for
 * the detail through dataCallback, and bindInfo and fillFundDetail turn a P2CDetailInfo into the
 * amounts, progress bar, status panels and description rows. bindInfo stores availableAmount and
 * frozenAmount, which updateInvestState and onInvestClick read later, so it has to run before
 * those two. fillFundDetail and onInvestClick also read the detailInfo field, which must already
 * hold the loaded record.
 */
package com.obrorio.yylc.activity.p2c;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.register.LoginPhoneNumActivity;
import com.obrorio.yylc.base.BaseWebViewActivity;
import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.P2CDetailInfo;
import com.obrorio.yylc.busi.jsondata.P2CDetailInfo.P2CDetailItem;
import com.obrorio.yylc.busi.jsondata.TempDataInfo;
import com.obrorio.yylc.busi.p2c.P2CFundManager;
import com.obrorio.yylc.common.BaseTitleActivity;
import com.obrorio.yylc.common.CountDownView1;
import com.obrorio.yylc.common.CountDownFinishListener;
import com.obrorio.yylc.common.SpanTextHelper;
import com.obrorio.yylc.common.TriangleView;
import com.obrorio.yylc.image.ImageLoader;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.BaseClickListener;
import com.obrorio.yylc.utility.NoDataNetworkView;
import com.obrorio.yylc.utility.RefreshHeaderLayout;
import com.obrorio.yylc.view.OnRefreshListener;
import com.obrorio.yylc.view.PullListView;

import java.util.ArrayList;

public class P2CDetailActivity extends BaseTitleActivity implements OnRefreshListener {

	/**
	 * Used in the shown code only to post the delayed first load from onCreate.
	 */
	private Handler handler = new Handler();
	/**
	 * When true, onCreate posts a single load 500 ms later and onResume does not load. When false,
	 * every onResume reloads, including the first one after onCreate.
	 */
	boolean autoRefreshEnabled = true;

	String fundCode;
	P2CDetailInfo detailInfo;

	private P2CFundManager fundManager;
	private Button investButton;
	private LinearLayout investBar;
	private View headerView;

	TextView totalText;
	TextView yieldText;
	TextView minBuyText;
	TextView periodText;
	ImageView periodIcon;
	RelativeLayout infoLayout;
	RelativeLayout noticeLayout;
	NoDataNetworkView noDataView;
	RelativeLayout refundLayout;
	ImageView refundIcon;

	View footerView;
	View extraView;
	PullListView pullListView;

	LinearLayout itemsLayout;
	CountDownView1 countDownView;

	TextView subscriberText;
	TextView hasInvestedText;
	TextView availableText;
	ProgressBar progressBar;
	ImageView statusIcon;
	TextView securityTipText;

	TextView refundDateText;

	/**
	 * Parsed from info.avaiable in bindInfo. updateInvestState and onInvestClick read it to decide
	 * whether bidding is possible.
	 */
	private double availableAmount;
	/**
	 * Parsed from info.freeze in bindInfo. It is only used to pick the SALE sub-case that shows
	 * the tip instead of the status icon.
	 */
	private double frozenAmount;

	TextView repayDescText;
	ImageView benxiIcon;
	TextView blackDescText;
	TextView specialDescText;
	View specialDivider;
	LinearLayout upItemsLayout;
	View emptyUpItemsView;
	View dividerView;
	LinearLayout tipLayout;

	private ImageLoader imageLoader;
	/**
	 * One callback instance bound to this activity and reused for every queryP2CDetail request.
	 */
	private DataCallback<P2CDetailInfo> dataCallback = new P2CDetailCallback(this);

	/**
	 * Sets the progress bar to percent truncated to a whole percent, so 62.9 shows as 62; the animated
	 * path hands the target to a background thread instead of setting it here.
	 */
	private void updateProgress(double percent, boolean animate, boolean isBlue) {

		// The cast truncates toward zero, so 99.99 still shows 99 until the amount is fully taken.
		int percentage = (int) percent;

		// The current bounds are saved and put on the replacement drawable so that it covers the
		// same area at once, without waiting for another layout pass.
		Rect bounds = progressBar.getProgressDrawable().getBounds();

		if (isBlue) {
			progressBar.setProgressDrawable(getResources().getDrawable(
					2130838077));
		} else {
			progressBar.setProgressDrawable(getResources().getDrawable(
					2130838076));
		}

		progressBar.getProgressDrawable().setBounds(bounds);

		if (!animate) {
			progressBar.setProgress(percentage);
		} else {
			// Every animated call starts its own thread with the target value.
			new Thread(new ProgressAnimationRunnable(this, percentage)).start();
		}

	}

	private CountDownFinishListener countDownFinishListener = new P2CCountDownFinishListener(this);

	/**
	 * bindInfo calls this before its status branches, and each branch sets the button again
	 * afterwards, so the final button state comes from the branch.
	 */
	private void updateInvestState(P2CDetailInfo info) {
		// 剩余可投金额为 0.00 时显示状态图标并禁用投标
		String formattedAvailable = com.zennevo.appkit.format.NumberFormatUtil.formatTwoDecimal(availableAmount);

		// The two-decimal text is compared rather than the double, so any amount that formats as
		// "0.00" counts as fully taken.
		if (formattedAvailable.equals("0.00")) {
			showStatusIcon(info.statusIcon);
			setInvestButton(false, "投标");
		}
	}

	/**
	 * avaiable, freeze and total must parse as numbers, because Double.parseDouble throws on null
	 * or non-numeric text. Example: total 100000 and available 25000 give (100000 - 25000) /
	 * 100000 * 100 = 75, so the text reads 75 through formatTwoDecimal and the bar shows 75.
	 */
	void bindInfo(P2CDetailInfo info) {

		availableAmount = Double.parseDouble(info.avaiable);
		frozenAmount = Double.parseDouble(info.freeze);
		availableText.setText(SpanTextHelper.colorText(
				"剩余："
						+ com.zennevo.appkit.format.NumberFormatUtil.formatTwoDecimal(availableAmount)
						+ " 元",
				getResources().getColor(2131558451)));

		double totalAmount = Double.parseDouble(info.total);
		double available = Double.parseDouble(info.avaiable);
		totalText.setText(com.zennevo.appkit.format.MoneyFormatter.format(String.valueOf(totalAmount)));
		double investedPercent = 0;
		// A zero total leaves the percent at 0 instead of dividing by zero.
		if (totalAmount != 0) {
			investedPercent = (totalAmount - available) / totalAmount * 100;
		}

		hasInvestedText.setText(SpanTextHelper.colorText(
				"已融资" + com.zennevo.appkit.format.NumberFormatUtil.formatTwoDecimal(investedPercent)
						+ "%", getResources().getColor(
						2131558451)));

		updateInvestState(info);

		// NumberUtils.toLong falls back to 0 for null or unparseable text, so a missing time does
		// not throw here.
		long serverTime = org.apache.commons.lang3.math.NumberUtils.toLong(info.serverTime, 0L);
		long saleStartTime = org.apache.commons.lang3.math.NumberUtils.toLong(info.gmtStart, 0L);

		// Every panel is reset before branching, so a refresh that changes the status leaves no
		// panel from the previous status visible.
		noticeLayout.setVisibility(View.GONE);
		refundLayout.setVisibility(View.GONE);
		infoLayout.setVisibility(View.VISIBLE);

		statusIcon.setVisibility(View.GONE);
		tipLayout.setVisibility(View.GONE);

		// Apart from SALE with money still available, every branch disables the button. Only
		// NOTICE and that SALE case animate the bar.
		if (info.status.equals("NOTICE")) // 通知期
		{
			setInvestButton(false, "投标");
			noticeLayout.setVisibility(View.VISIBLE);
			infoLayout.setVisibility(View.GONE);
			// The listener is attached before the countdown starts. The countdown runs from the
			// server's clock to gmtStart, not from the device clock.
			countDownView
					.setOnCountDownFinishListener(countDownFinishListener);
			countDownView.startCountDown(serverTime, saleStartTime);
			updateProgress(investedPercent, true, true);
		} else if (info.status.equals("SALE")) { // 销售中

			// With sgbz "0" the bar uses the non-blue drawable and the button stays disabled.
			// onInvestClick then shows the paused toast for the same value.
			if (info.sgbz.equals("0")) {
				showStatusIcon(info.statusIcon);
				setInvestButton(false, "投标");
				updateProgress(investedPercent, false, false);
			} else {
				if (availableAmount > 0.00) {
					setInvestButton(true, "投标");
					updateProgress(investedPercent, true, true);
				} else {
					// Nothing is left to invest. A positive frozen amount shows the optional tip,
					// governed by showTipFlag == 1, in place of the status icon.
					if (frozenAmount > 0) {
						if (info.showTipFlag == 1) {
							tipLayout.setVisibility(View.VISIBLE);
						} else {
							tipLayout.setVisibility(View.GONE);
						}

						setInvestButton(false, "投标");
						updateProgress(investedPercent, false, true);
					} else {
						showStatusIcon(info.statusIcon);
						setInvestButton(false, "投标");
						updateProgress(investedPercent, false, true);
					}
				}
			}
		} else if (info.status.equals("FINISH")) { // 已结束
			showStatusIcon(info.statusIcon);
			setInvestButton(false, "投标");
			updateProgress(investedPercent, false, true);
		} else if (info.status.equals("BACKED")
				|| info.status.equals("PRE_BACKED")
				|| info.status.equals("EFFECTED")
				|| info.status.equals("BACKING")) {
			setInvestButton(false, "投标");
			showRefundState(info.status, info.statusIcon, info.refundDate);
		} else if (info.status.equals("LOCKED") || info.status.equals("FAIL")) {
			showStatusIcon(info.statusIcon);
			setInvestButton(false, "投标");
			updateProgress(investedPercent, false, false);
		} else {
			showStatusIcon(info.statusIcon);
			setInvestButton(false, "投标");
			updateProgress(investedPercent, false, false);
		}
	}

	/**
	 * Both animations start together. Visibility is not changed here, so the caller has to set the
	 * final visibility of both layouts.
	 */
	final void playSwitchAnimation() {
		Animation infoOut = AnimationUtils.loadAnimation(
				getApplicationContext(), 2130968605);
		Animation noticeIn = AnimationUtils.loadAnimation(
				getApplicationContext(), 2130968587);
		noticeLayout.startAnimation(noticeIn);
		infoLayout.startAnimation(infoOut);
	}

	/**
	 * BACKED shows the "还款日期" label and the other refund states show "最近还款日". An empty or missing
	 * date still shows the label, with no date after it.
	 */
	private void showRefundState(String status, String iconUrl,
			String refundDate) {
		infoLayout.setVisibility(View.GONE);
		refundLayout.setVisibility(View.VISIBLE);
		imageLoader.displayImage(iconUrl, refundIcon, -1);
		if (AppUtils.isEmpty(refundDate)) {
			refundDate = "";
		}
		if ("BACKED".equals(status)) {
			refundDateText.setText("  " + "还款日期：" + refundDate);
		} else {
			refundDateText.setText("  " + "最近还款日：" + refundDate);
		}
	}

	private void showStatusIcon(String iconUrl) {
		imageLoader.displayImage(iconUrl, statusIcon, -1);
		statusIcon.setVisibility(View.VISIBLE);
	}

	/**
	 * Opens BaseWebViewActivity and passes the page through the "url" and "title" extras.
	 */
	void startWebView(String title, String url) {
		Intent intent = new Intent();
		intent.setClass(this, BaseWebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		startActivity(intent);
	}

	/**
	 * Clickable and enabled are both set from the same flag.
	 */
	private void setInvestButton(boolean enabled, String text) {
		investButton.setText(text);
		investButton.setClickable(enabled);
		investButton.setEnabled(enabled);
		if (enabled) {
			investButton.setEnabled(true);
		} else {
			investButton.setEnabled(false);
		}
	}

	/**
	 * One listener shared by investButton and investBar, which initViews attaches to both.
	 */
	BaseClickListener clickListener = new P2CDetailClickListener(this);

	/**
	 * The checks run in this order: no loaded detail does nothing; sgbz "0", or an available
	 * amount that formats as "0.00", shows the paused toast; otherwise fundPeriod is saved and the
	 * user is sent to login or straight to investing.
	 */
	final void onInvestClick() {
		if (detailInfo == null) {
			return;
		}

		Intent intent = new Intent();
		if (detailInfo.sgbz.equals("0")) {
			com.zennevo.appkit.toast.ToastUtil.show(getApplicationContext(), com.zennevo.appkit.toast.ToastUtil.TYPE_INFO, "暂停投标");
		} else {
			if (com.zennevo.appkit.format.NumberFormatUtil.formatTwoDecimal(availableAmount).equals("0.00")) {
				com.zennevo.appkit.toast.ToastUtil.show(getApplicationContext(), com.zennevo.appkit.toast.ToastUtil.TYPE_INFO, "暂停投标");
			} else {

				// The saved TempDataInfo is read and updated rather than replaced, so its other
				// fields survive. A null read starts from a fresh object.
				TempDataInfo tempDataInfo = (TempDataInfo) com.obrorio.yylc.busi.helper.LocalDataStore
						.readObject(getApplicationContext(),
								"data_key_temp_data_info",
								TempDataInfo.class);
				if (tempDataInfo == null) {
					tempDataInfo = new TempDataInfo();
				}
				tempDataInfo.fundPeriod = detailInfo.fundPeriod;

				// The save happens before the login check, so both the login path and the
				// direct-invest path find the same fundPeriod stored.
				com.obrorio.yylc.busi.helper.LocalDataStore.saveJson(getApplicationContext(),
						"data_key_temp_data_info",
						new com.google.gson.Gson().toJson(tempDataInfo));

				// A user who is not logged in goes to the login screen with the P2C invest jump
				// flag and detailInfo.code. A logged-in user goes to InvestHelper with the
				// fundCode field.
				if (!AppUtils.isLoggedIn(getApplicationContext())) {
					intent.setClass(getApplicationContext(),
							LoginPhoneNumActivity.class);
					intent.putExtra("jump_activity",
							LoginPhoneNumActivity.JUMP_P2C_INVEST);
					intent.putExtra("fund_code", detailInfo.code);
					startActivity(intent);
				} else {
					com.obrorio.yylc.busi.invest.InvestHelper
							.startInvest(P2CDetailActivity.this, fundCode);
				}
			}
		}
	}

	/**
	 * Fills the static description parts. It reads the row list from detailInfo, not from info, so
	 * the two must refer to the loaded record.
	 */
	void fillFundDetail(P2CDetailInfo info) {

		setTitleText(info.fundName); // 设置 titlebar 标题

		subscriberText.setText(info.ygrs + " 人");
		minBuyText.setText(SpanTextHelper.styleText(info.startBuy + " 元",
				getResources().getColor(2131558450), getResources()
						.getDimensionPixelOffset(2131230870),
				false));

		// Missing or invalid extraAward counts as 0. Example: nhsy "8.5" and extraAward "1.2"
		// produce "8.5 %" followed by "+ 1.2%".
		double extraAward = org.apache.commons.lang3.math.NumberUtils.toDouble(info.extraAward, 0.00);
		if (extraAward > 0) {
			yieldText.setText(SpanTextHelper.styleText(info.nhsy + " %",
					getResources().getColor(2131558445), getResources()
							.getDimensionPixelOffset(2131230870),
					false).append("+ " + info.extraAward + "%"));
		} else {
			yieldText.setText(SpanTextHelper.styleText(info.nhsy + " %",
					getResources().getColor(2131558445), getResources()
							.getDimensionPixelOffset(2131230870),
					false));
		}

		if (!AppUtils.isEmpty(info.fundPeriodDesc)) {
			periodText.setVisibility(View.VISIBLE);
			periodIcon.setVisibility(View.VISIBLE);
			periodText.setText(info.fundPeriodDesc);
			periodIcon.setImageResource(2130837897);
		} else {
			// INVISIBLE rather than GONE keeps the row's space, so the neighbouring layout does
			// not shift.
			periodIcon.setVisibility(View.INVISIBLE);
			periodText.setVisibility(View.INVISIBLE);
		}

		if (!AppUtils.isEmpty(info.benxiDesc)) {
			repayDescText.setVisibility(View.VISIBLE);
			repayDescText.setText(info.benxiDesc);
			imageLoader.displayImage(info.benxiIcon, benxiIcon,
					2130837997);
		} else {
			repayDescText.setVisibility(View.INVISIBLE);
			benxiIcon.setVisibility(View.INVISIBLE);
		}

		// upItems must be non-null. Both addUpItems and the isEmpty check dereference it.
		addUpItems(info.upItems);
		if (!info.upItems.isEmpty()) {
			emptyUpItemsView.setVisibility(View.GONE);
		} else {
			emptyUpItemsView.setVisibility(View.VISIBLE);
		}

		// The shared divider shows if either special text is present.
		boolean hasSpecial = false;
		if (!AppUtils.isEmpty(info.specialBlackDesc)) {
			blackDescText.setText(info.specialBlackDesc);
			blackDescText.setVisibility(View.VISIBLE);
			hasSpecial = true;
		} else {
			blackDescText.setVisibility(View.GONE);
		}

		if (!AppUtils.isEmpty(info.specialDesc)) {
			specialDescText.setText(info.specialDesc);
			specialDescText.setVisibility(View.VISIBLE);
			specialDivider.setVisibility(View.VISIBLE);
			hasSpecial = true;
		} else {
			specialDescText.setVisibility(View.GONE);
			specialDivider.setVisibility(View.GONE);
		}

		if (hasSpecial) {
			dividerView.setVisibility(View.VISIBLE);
		} else {
			dividerView.setVisibility(View.GONE);
		}

		if (AppUtils.isEmpty(info.securityTip)) {
			securityTipText.setVisibility(View.GONE);
		} else {
			securityTipText.setText(info.securityTip);
			securityTipText.setVisibility(View.VISIBLE);
		}

		// items
		itemsLayout.removeAllViews(); // 之前显示的所有条目
		// The rows are rebuilt on every call, so repeated refreshes replace them instead of
		// appending.
		for (P2CDetailItem item : detailInfo.items) {
			View contentView = getLayoutInflater().inflate(
					2130903242, null);
			DetailItemHolder itemHolder = new DetailItemHolder(
					this);
			itemHolder.titleText = (TextView) contentView
					.findViewById(R.id.itemTitleText);
			itemHolder.descText = (TextView) contentView
					.findViewById(R.id.descText);
			itemHolder.clickArea = contentView.findViewById(R.id.itemClickArea);
			itemHolder.arrowView = (TriangleView) contentView
					.findViewById(R.id.arrowView);

			itemHolder.titleText.setText(item.itemName);
			itemHolder.descText.setText(item.itemDesc);
			// Only rows with a URL get a click listener and the arrow. Other rows are made
			// non-clickable with the arrow hidden.
			if (!AppUtils.isEmpty(item.itemUrl)) {
				itemHolder.clickArea
						.setOnClickListener(new DetailItemClickListener(this, item));
				itemHolder.clickArea.setClickable(true);
				itemHolder.arrowView.setVisibility(View.VISIBLE);
			} else {
				itemHolder.clickArea.setClickable(false);
				itemHolder.arrowView.setVisibility(View.GONE);
			}

			itemsLayout.addView(contentView);
		}
	}

	private void addUpItems(ArrayList<P2CDetailItem> list) {
		upItemsLayout.removeAllViews(); // 之前显示的所有条目
		// An empty list leaves the layout empty, and fillFundDetail then shows emptyUpItemsView.
		for (P2CDetailItem item : list) {
			addItem(item);
		}
	}

	private void addItem(P2CDetailItem item) {
		TextView itemText = new TextView(getApplicationContext());
		itemText.setTextColor(getResources().getColor(2131558504));
		itemText.setPadding(0, getResources().getDimensionPixelOffset(
				2131230765), 0, getResources()
				.getDimensionPixelOffset(2131230765));
		// getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being scaled
		// a second time.
		itemText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
				2131230762));
		itemText.setText(item.itemDesc);
		if (!AppUtils.isEmpty(item.itemUrl)) {
			itemText.setOnClickListener(new DetailItemClickListener(this, item));
			itemText.setClickable(true);
		} else {
			itemText.setClickable(false);
		}
		upItemsLayout.addView(itemText);
	}

	Handler uiHandler = new P2CDetailHandler(this);

	/**
	 * Pull-down on the list reloads the detail the same way as the other load paths.
	 */
	@Override
	public void onRefresh() {
		loadFundDetail();
	}

	private void initNoDataView() {
		noDataView = (NoDataNetworkView) findViewById(R.id.no_data);
		noDataView.setOnClickListener(new NoDataClickListener(this));
	}

	private void initViews() {
		setupRefresh();
		initNoDataView();

		pullListView = (PullListView) findViewById(R.id.listView);
		headerView = findViewById(R.id.infoLayout);
		// The refresh-time key includes fundCode, so it differs for each fund.
		RefreshHeaderLayout loadingLayout = new RefreshHeaderLayout(
				getApplicationContext(), "refresh_time_fund_detail_"
						+ fundCode, 0);
		loadingLayout.setLoadingImage(2130838106);
		pullListView.setTopLoadingBackColor(0);
		pullListView.setTopLoadingLayout(loadingLayout);
		pullListView.setOnRefreshListener(this);
		pullListView.setAdapter(new P2CDetailAdapter(this));

		investButton = (Button) findViewById(R.id.invest_way_button);
		investButton.setText("投标");
		// The button starts disabled and stays so until bindInfo enables it for a SALE fund with
		// money available.
		setInvestButton(false, "投标");
		investBar = (LinearLayout) findViewById(R.id.investBar);

		investButton.setOnClickListener(clickListener);
		investBar.setOnClickListener(clickListener);
	}

	/**
	 * Each call issues a new request through the shared dataCallback. Requests still pending are
	 * cancelled in onDestroy.
	 */
	void loadFundDetail() {
		fundManager.queryP2CDetail(this, fundCode, dataCallback);
	}

	private void setupRefresh() {
		setRightButtonText("刷新");
		setRightClickListener(new RefreshClickListener(this));
	}

	/**
	 * true hides and false shows. INVISIBLE keeps the space of headerView and footerView.
	 */
	private void setHeaderVisible(boolean hide) {
		if (hide)
		{
			headerView.setVisibility(View.INVISIBLE);
			footerView.setVisibility(View.INVISIBLE);
		} else
		{
			headerView.setVisibility(View.VISIBLE);
			footerView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * fundManager and imageLoader are created before the fundCode check. An empty code shows an
	 * error toast and finishes without building any views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentLayout(2130903136);
		fundCode = getIntent().getStringExtra("fund_code");
		fundManager = new P2CFundManager(this);
		imageLoader = new ImageLoader(
				getApplicationContext());
		if (TextUtils.isEmpty(fundCode)) {
			com.zennevo.appkit.toast.ToastUtil.show(getApplicationContext(), com.zennevo.appkit.toast.ToastUtil.TYPE_ERROR,
					getString(2131165515));
			finish();
		} else {
			initViews();
			if (autoRefreshEnabled) {
				handler.postDelayed(new AutoRefreshRunnable(this), 500L);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (!autoRefreshEnabled) {
			loadFundDetail();
		}
	}

	@Override
	protected void onDestroy() {
		// Exceptions from either cancel call are swallowed, so super.onDestroy always runs.
		try {
			// 取消计时器
			countDownView.cancelCountDown();
			fundManager.cancelAll();
		} catch (Exception e) {
		}
		super.onDestroy();
	}

}
