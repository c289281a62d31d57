/*
 * A FrameLayout that inflates view_product_item. setProductInfo fills its TextViews from one
 * RecommendProductInfo and falls back when a field is empty. The views are package-visible so that
 * subclasses such as RongYingTongView can reuse the layout.
 */
package com.obrorio.yylc.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.jsondata.product.RecommendProductInfo;

/** The home tab's recommended product: name, expected yield, period and minimum, activity note. */
public class ProductItemView extends FrameLayout {
	final TextView nameView, newView, rateView, rateDescView, infoView, activityView;

	public ProductItemView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.view_product_item, this);
		nameView = (TextView) findViewById(R.id.product_name);
		newView = (TextView) findViewById(R.id.product_new);
		rateView = (TextView) findViewById(R.id.product_rate);
		rateDescView = (TextView) findViewById(R.id.product_rate_desc);
		infoView = (TextView) findViewById(R.id.product_info);
		activityView = (TextView) findViewById(R.id.product_activity);
	}

	public void setProductInfo(RecommendProductInfo info, boolean newProduct) {
		nameView.setText(info.name);
		newView.setVisibility(newProduct ? VISIBLE : GONE);
		// qrsy is shown as given, with a percent sign appended.
		rateView.setText(info.qrsy + "%");
		// An empty or null descValue falls back to a fixed label.
		rateDescView.setText(TextUtils.isEmpty(info.descValue) ? "预期年化收益" : info.descValue);
		// Each part is left out when it is empty, and the two spaces follow jjzq only when jjzq is
		// present. For example, jjzq "90 days" with sgbz "1000" shows "90 days  1000" plus a fixed
		// suffix; with only sgbz set, it shows "1000" plus the suffix.
		infoView.setText((TextUtils.isEmpty(info.jjzq) ? "" : info.jjzq + "  ") + (TextUtils.isEmpty(info.sgbz) ? "" : info.sgbz + "起购"));
		activityView.setText(info.activityDesc);
		// With no note, the activity line takes no space.
		activityView.setVisibility(TextUtils.isEmpty(info.activityDesc) ? GONE : VISIBLE);
	}
}
