/*
 * Lets the user pick one withdrawal record of a fund from a list built from the JSON result passed
 * through createIntent, then shows its amount, purchase date and fee notice. onCreate rejects a
 * launch missing either extra; then initViews wires the views and the shared click listener before
 * loadItems parses the JSON into withdrawalItems. With no records the page closes after a toast,
 * and with one it is shown at once. Otherwise the empty view stays until selectedIndex is set and
 * showItem runs. The notice wording depends on the record's hesitation flag and the result's
 * openSaleTip flag.
 */
package com.obrorio.yylc.activity.hk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.base.BaseActivity2;
import com.obrorio.yylc.busi.jsondata.account.AccountInfo.AccountFundInfo;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ClickListener;
import com.obrorio.yylc.utility.NumberUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HKWithdrawalListActivity extends BaseActivity2 {

	/**
	 * Extra keys shared by createIntent and parseIntent.
	 */
	private final static String EXTRA_ACCOUNT_FUND_INFO = "extra_account_fund_info";
	private final static String EXTRA_HK_LIST_RESULT = "extra_hk_list_result";

	public static Intent createIntent(Context context, String hkListResult,
			AccountFundInfo fundInfo) {
		Intent intent = new Intent(context, HKWithdrawalListActivity.class);
		intent.putExtra(EXTRA_ACCOUNT_FUND_INFO, fundInfo);
		intent.putExtra(EXTRA_HK_LIST_RESULT, hkListResult);
		return intent;
	}
	
	private ImageView prevArrow, nextArrow;
	private TextView titleView;
	private View emptyView;
	private View detailView;
	private TextView amountView;
	private TextView dateView;
	private TextView noticeView;
	private TextView policyView;
	private Button confirmButton, cancelButton;
	private ListView itemListView;
	private WithdrawalAdapter listAdapter;
	
	AccountFundInfo fundInfo;
	private boolean openSaleTip = false;
	Html.ImageGetter imageGetter = new NoticeImageGetter(this);
	
	private boolean parseIntent() {
		fundInfo = (AccountFundInfo) getIntent().getSerializableExtra(
				EXTRA_ACCOUNT_FUND_INFO);
		hkResult = getIntent().getStringExtra(EXTRA_HK_LIST_RESULT);
		// Both extras are required; if either is missing, onCreate calls handleMissingData before
		// any view is set up.
		if (fundInfo == null || AppUtils.isNullOrEmpty(hkResult))
			return false;
		return true;
	}

	// 可领取的记录列表
	ArrayList<WithdrawalItem> withdrawalItems = new ArrayList<WithdrawalItem>();
	String hkResult;
	private String fundName, handlingCharge, chargeText;
	String transferPeriod;
	private void bindFundInfo() {
		chargeText = fundInfo.productCharge;
		transferPeriod = fundInfo.transferPeriod;
		fundName = fundInfo.fundName;
		handlingCharge = fundInfo.handlingCharge;
		// The raw value is replaced by its formatted form, which showItem places before a percent
		// sign.
		handlingCharge = AppUtils.formatCharge(handlingCharge);

		titleView.setText(fundName);
	}
	private void loadItems() {
		bindFundInfo();
		try {
			JSONObject root = new JSONObject(hkResult);
			// openSaleTip stays false when the key is absent or null.
			if (!root.isNull("openSaleTip"))
				openSaleTip = NumberUtils.parseBoolean(root
						.getString("openSaleTip"));
			// A missing array or field throws JSONException, caught below; records parsed before
			// the failure stay in the list and the rest are dropped.
			JSONArray array = root.getJSONArray("fundSubDetailDatas");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				WithdrawalItem item = new WithdrawalItem();
				item.policyNo = (obj.getString("policyNo"));
				item.inHesitationPeriod = (NumberUtils.parseBoolean(obj
						.getString("hesitationPeriodFlag")));
				item.registerDate = (obj.getString("registerDate"));
				item.availableAmount = (obj.getString("availableAmount"));
				item.deduction = (obj.getString("deduction"));
				item.toAccountAmount = (obj.getString("toAccountAmt"));
				withdrawalItems.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The adapter is attached even after a parse failure, so the list and the size check below
		// see whatever was collected.
		listAdapter = new WithdrawalAdapter(this, this);
		itemListView.setAdapter(listAdapter);
		// Zero records: toast and close. One record: select and show it directly. Two or more:
		// wait for a choice.
		if (withdrawalItems.size() == 0) {
			AppUtils.showToast(this, 3,
					getString(R.string.hk_withdrawal_no_result));
			finish();
		} else if (withdrawalItems.size() == 1) {
			selectedIndex = 0;
			showItem();
		}
	}
	@SuppressLint("InlinedApi")
	private void initViews() {
		prevArrow = (ImageView) findViewById(R.id.arrowPrev);
		nextArrow = (ImageView) findViewById(R.id.arrowNext);
		itemListView = (ListView) findViewById(R.id.itemList);
		// Inflated without a parent; the header is added before any adapter is set on the list.
		View headerView = getLayoutInflater().inflate(R.layout.hk_withdrawal_list_header, null);
		itemListView.addHeaderView(headerView);
		titleView = (TextView) findViewById(R.id.item_title);
		amountView = (TextView) findViewById(R.id.hk_amount);
		dateView = (TextView) findViewById(R.id.hk_register_date);
		noticeView = (TextView) findViewById(R.id.hk_text);
		policyView = (TextView) findViewById(R.id.hk_desc);
		confirmButton = (Button) findViewById(R.id.action_confirm);
		cancelButton = (Button) findViewById(R.id.action_cancel);
		emptyView = findViewById(R.id.emptyView);
		detailView = findViewById(R.id.layoutDetail);
		// Start with the empty placeholder until a record is shown.
		emptyView.setVisibility(View.VISIBLE);
		detailView.setVisibility(View.GONE);
		
		prevArrow.setOnClickListener(clickListener);
		nextArrow.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		itemListView.setOnItemClickListener(new ItemClickListener(this));
	}
	private ClickListener clickListener = new ActionClickListener(this);
	/**
	 * Index into withdrawalItems read by showItem, which does no range check, so it must be valid
	 * before that call.
	 */
	int selectedIndex;
	protected void showItem() {
		// A single record hides the previous arrow and gets the direct confirm label; with more
		// records the previous arrow shows, the next arrow hides and the button gets the web-page
		// label.
		if (withdrawalItems.size() == 1) {
			prevArrow.setVisibility(View.GONE);
			nextArrow.setVisibility(View.VISIBLE);
			confirmButton.setText(R.string.hk_withdrawal_confirm);
		} else {
			prevArrow.setVisibility(View.VISIBLE);
			nextArrow.setVisibility(View.GONE);
			confirmButton.setText(R.string.hk_withdrawal_create_webpage);
		}
		emptyView.setVisibility(View.GONE);
		detailView.setVisibility(View.VISIBLE);
		WithdrawalItem item = withdrawalItems.get(selectedIndex);
		amountView.setText(item.availableAmount + " 元");
		dateView.setText("申购日: " + item.registerDate);
		noticeView.setClickable(true);
		// LinkMovementMethod makes links inside the HTML notice respond to taps.
		noticeView.setMovementMethod(LinkMovementMethod.getInstance());
		if (item.inHesitationPeriod) { // true为处于犹豫期内
			// With openSaleTip set, the same plain notice is shown whether or not the record is in
			// its hesitation period.
			if (openSaleTip) {
				noticeView.setText("申购未满一年提前赎回，需扣除5%的手续费，该费用将由禾木全额承担，并在赎回申请确认后补打至您付款的银行卡。");
			} else {
				// chargeText is the fund's productCharge, inserted as the fee amount.
				String html = "<br>"
						+ "您正处于<font color=\"#f47e00\">十天的犹豫期</font>内，在"
						+ "犹豫期内您可以选择无条件赎回，收取<font color=\"#fe3030\">" + chargeText
						+ "元</font>工本费，期间产生的收益无法获得。";
				noticeView.setText(Html.fromHtml(html, imageGetter,
						new NoticeLinkHandler(this, this)));
			}
		} else {
			if (openSaleTip) {
				noticeView.setText("申购未满一年提前赎回，需扣除5%的手续费，该费用将由禾木全额承担，并在赎回申请确认后补打至您付款的银行卡。");
			} else {
				// handlingCharge here is the formatted value from bindFundInfo.
				String html = "申购<font color=\"#f47e00\">未满一年</font>提前申请领取，远川公司将<font color=\"#fe3030\">收取领取金额"
						+ handlingCharge + "%</font>的手续费，合同生效满365天赎回无手续费。";
				noticeView.setText(Html.fromHtml(html, imageGetter,
						new NoticeLinkHandler(this, this)));
			}
		}
	}
	/**
	 * Returns the page to its initial look: detail hidden, empty view shown, arrows set as for a
	 * single record.
	 */
	protected void showEmpty() {
		prevArrow.setVisibility(View.GONE);
		nextArrow.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.VISIBLE);
		detailView.setVisibility(View.GONE);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hk_withdrawal_list);
		// Views are bound only after the extras check passes, so an early return leaves every view
		// field null.
		if (!parseIntent()) {
			AccountSecurity.handleMissingData(this);
			return;
		}
		initViews();
		// loadItems needs the views from initViews, since it fills titleView and may call
		// showItem.
		loadItems();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
