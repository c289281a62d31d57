/*
 * Shows a fund's descriptive details from a ProductDetailCurrencyHKInfo passed in the launching
 * Intent. onCreate reads the product and picks one of two layouts by its fundType. It then binds
 * the views in initViews and copies the product's text fields into them in fillData. fillData must
 * run after initViews because it writes through the view fields. A missing product ends setup
 * early, before any layout is set.
 */
package com.obrorio.yylc.activity.trade;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.jsondata.ProductDetailCurrencyHKInfo;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.common.BaseActivity;
import com.obrorio.yylc.image.ImageLoader;
import com.obrorio.yylc.utility.AppUtils;

public class FundAboutActivity extends BaseActivity {

	/**
	 * Set once in onCreate from the Intent extra; fillData reads it and relies on it being
	 * non-null.
	 */
	private ProductDetailCurrencyHKInfo product;

	private ImageView logoImage;
	private TextView fundNameText;
	private TextView fundCompanyText;
	private TextView fundManagerText;
	private TextView saleCompanyText;
	private TextView fundTypeText;
	private TextView fundIntroText;
	private TextView fundTrendText;
	private TextView fundSecurityText;
	private ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		product = (ProductDetailCurrencyHKInfo) this.getIntent().getSerializableExtra("product_object");
		// Without the product nothing can be shown, so setup stops here and no layout, title,
		// views or image loader are created.
		if (product == null) {
			AccountSecurity.handleInvalidData(this);
			return;
		}
		imageLoader = new ImageLoader(this);

		// Insurance products get their own layout. Both layouts need every view id that initViews
		// looks up, because fillData calls setText on the results without null checks.
		if ("INSURANCE".equals(product.fundType)) {
			setContentLayout(R.layout.fund_about_insurance);
		} else {
			setContentLayout(R.layout.fund_about);
		}

		setTitleText(getString(R.string.about_title));

		initViews();
		fillData();
	}

	private void initViews() {
		logoImage = (ImageView) findViewById(R.id.fund_about_logo);

		fundNameText = (TextView) findViewById(R.id.fund_about_name);
		fundCompanyText = (TextView) findViewById(R.id.fund_about_company);
		fundManagerText = (TextView) findViewById(R.id.fund_about_manager);
		saleCompanyText = (TextView) findViewById(R.id.fund_about_sale);
		fundTypeText = (TextView) findViewById(R.id.fund_about_type);
		fundIntroText = (TextView) findViewById(R.id.fund_about_introduce);
		fundTrendText = (TextView) findViewById(R.id.fund_about_trend);
		fundSecurityText = (TextView) findViewById(R.id.fund_about_security);
	}

	private void fillData() {

		fundNameText.setText(product.jjmc);
		fundCompanyText.setText(product.jjgs);
		fundManagerText.setText(product.jjgm);
		saleCompanyText.setText(product.ssgs);
		fundTypeText.setText(product.fundTypeName);
		fundIntroText.setText(product.fundIntroduce);
		fundTrendText.setText(product.fundTrend);
		fundSecurityText.setText(product.fundSecurity);

		// The fixed drawable takes priority over any logo URL when ssgs contains the marker text.
		// Otherwise the URL is loaded only if it is non-empty, and with no URL the logo view keeps
		// what the layout gives it.
		if (product.ssgs.contains("好买")) {
			logoImage.setImageResource(R.drawable.detail_header_hm_logo);
		} else if (!AppUtils.isEmpty(product.fundCompanyLogoUrl)) {
			imageLoader.displayImage(product.fundCompanyLogoUrl, logoImage, -1);
		}

	}

}
