/*
 * Inflates the fund detail content once and serves that single view as the list's only row,
 * whatever position is asked. While doing so it wires the host: it stores the mask view, the
 * content layout, every detail TextView and the image views onto FundDetailActivity fields. It
 * also sets the buy button's listener. The host must already have its layout set, and buyButton
 * and listener assigned, before this adapter is built, because the lookups and setOnClickListener
 * use them.
 */
package com.obrorio.yylc.activity.trade;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrorio.yylc.R;

/** The fund detail's one row: the detail content, whose views it hands to the screen. */
public class FundDetailAdapter extends BaseAdapter {
	private final View content;

	public FundDetailAdapter(FundDetailActivity host) {
		// Inflated with a null parent, so the XML root's layout params are not resolved against a
		// parent here.
		content = LayoutInflater.from(host).inflate(R.layout.fund_detail_content, null);
		// Looked up on the activity, not on content, because the mask is part of the activity's
		// layout.
		host.maskView = host.findViewById(R.id.fund_detail_mask);
		host.contentLayout = (LinearLayout) content;
		host.yieldText = text(R.id.fund_detail_yield);
		host.yieldValueText = text(R.id.fund_detail_yield_value);
		host.incomeText = text(R.id.fund_detail_income);
		host.investorCountText = text(R.id.fund_detail_investor_count);
		host.navDateText = text(R.id.fund_detail_nav_date);
		host.dividendText = text(R.id.fund_detail_dividend);
		host.termText = text(R.id.fund_detail_term_text);
		host.yield1mText = text(R.id.fund_detail_yield_1m);
		host.yield6mText = text(R.id.fund_detail_yield_6m);
		host.companyText = text(R.id.fund_detail_sale_company);
		host.fundScaleText = text(R.id.fund_detail_scale);
		host.unitIncomeText = text(R.id.fund_detail_unit_income);
		host.fundCompanyText = text(R.id.fund_detail_company);
		host.fundTypeText = text(R.id.fund_detail_type);
		host.subscriberCountText = text(R.id.fund_detail_subscriber_count);
		host.maxBuyText = text(R.id.fund_detail_max_buy);
		host.minAppendText = text(R.id.fund_detail_min_append);
		host.dailyLimitText = text(R.id.fund_detail_daily_limit);
		host.startBuyText = text(R.id.fund_detail_start_buy);
		host.introText = text(R.id.fund_detail_intro);
		host.imageContainer = content.findViewById(R.id.fund_detail_image_container);
		host.detailImage = (ImageView) content.findViewById(R.id.fund_detail_image);
		host.buyButton.setOnClickListener(host.listener);
	}

	/**
	 * Casts without checking, so each id passed must name a TextView inside fund_detail_content.
	 */
	private TextView text(int id) {
		return (TextView) content.findViewById(id);
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return content;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The same shared view is returned each time and convertView is ignored; with a count of 1
		// the list holds it only once.
		return content;
	}
}
