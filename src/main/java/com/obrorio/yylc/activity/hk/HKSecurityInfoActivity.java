/*
 * Displays a static security-info page whose title comes from a string resource and whose only
 * dynamic content is the fund name read from the "fund_name" intent extra.
 */
package com.obrorio.yylc.activity.hk;

import android.os.Bundle;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.common.BaseActivity;

public class HKSecurityInfoActivity extends BaseActivity {
	private TextView fundNameView;
	private String fundName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_hk_security_info);
		setPageTitle(getString(R.string.hk_security_info));
		fundName = getIntent().getStringExtra("fund_name");

		fundNameView = (TextView) findViewById(R.id.fund_title);
		fundNameView.setText(fundName);
	}
}
