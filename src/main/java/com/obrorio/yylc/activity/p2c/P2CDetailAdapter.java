/*
 * Shows the whole P2C detail as the only row of the pull list. The constructor inflates
 * p2c_detail_content once and stores its child views in P2CDetailActivity's fields, so the
 * activity can fill them after each load. The adapter must be built before the activity touches
 * any of those fields. The adapter never rebuilds the row; every call hands back the same view.
 */
package com.obrorio.yylc.activity.p2c;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.common.CountDownView1;

/** The detail page's one row, the whole detail; made at once so the page can fill its views. */
class P2CDetailAdapter extends BaseAdapter {
	/**
	 * The single inflated detail view that every getView call returns.
	 */
	private final View contentView;

	P2CDetailAdapter(P2CDetailActivity a) {
		// Inflating with a null parent means the layout's root layout params are not applied by
		// the inflater; the list gives the row its own params when it adds it.
		View v = a.getLayoutInflater().inflate(R.layout.p2c_detail_content, null);
		contentView = v;
		// Each lookup writes straight into an activity field; a missing id yields null there, and
		// that only shows up when the activity uses the field.
		a.totalText = (TextView) v.findViewById(R.id.p2c_total);
		a.yieldText = (TextView) v.findViewById(R.id.p2c_yield);
		a.minBuyText = (TextView) v.findViewById(R.id.p2c_min_buy);
		a.periodText = (TextView) v.findViewById(R.id.p2c_period);
		a.periodIcon = (ImageView) v.findViewById(R.id.p2c_period_icon);
		a.infoLayout = (RelativeLayout) v.findViewById(R.id.infoLayout);
		a.noticeLayout = (RelativeLayout) v.findViewById(R.id.p2c_notice_layout);
		a.refundLayout = (RelativeLayout) v.findViewById(R.id.p2c_refund_layout);
		a.refundIcon = (ImageView) v.findViewById(R.id.p2c_refund_icon);
		a.refundDateText = (TextView) v.findViewById(R.id.p2c_refund_date);
		a.footerView = v.findViewById(R.id.p2c_footer);
		a.itemsLayout = (LinearLayout) v.findViewById(R.id.p2c_items);
		a.countDownView = (CountDownView1) v.findViewById(R.id.p2c_count_down);
		a.subscriberText = (TextView) v.findViewById(R.id.p2c_subscribers);
		a.hasInvestedText = (TextView) v.findViewById(R.id.p2c_invested);
		a.availableText = (TextView) v.findViewById(R.id.p2c_available);
		a.progressBar = (ProgressBar) v.findViewById(R.id.p2c_progress);
		a.statusIcon = (ImageView) v.findViewById(R.id.p2c_status_icon);
		a.securityTipText = (TextView) v.findViewById(R.id.p2c_security_tip);
		a.repayDescText = (TextView) v.findViewById(R.id.p2c_repay_desc);
		a.benxiIcon = (ImageView) v.findViewById(R.id.p2c_benxi_icon);
		a.blackDescText = (TextView) v.findViewById(R.id.p2c_black_desc);
		a.specialDescText = (TextView) v.findViewById(R.id.p2c_special_desc);
		a.specialDivider = v.findViewById(R.id.p2c_special_divider);
		a.upItemsLayout = (LinearLayout) v.findViewById(R.id.p2c_up_items);
		a.emptyUpItemsView = v.findViewById(R.id.p2c_up_items_empty);
		a.dividerView = v.findViewById(R.id.p2c_divider);
		a.tipLayout = (LinearLayout) v.findViewById(R.id.p2c_tip_layout);
	}

	@Override
	public int getCount() {
		// There is always exactly one row, whether or not a detail has loaded yet.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return contentView;
	}

	@Override
	public long getItemId(int position) {
		// The only position is 0, so the id is always 0.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored because there is only one view; recreating it would lose the
		// values the activity already set in it.
		return contentView;
	}
}
