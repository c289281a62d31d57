/*
 * Hosts SubscribeFragment for the fund named by the "fund_code" intent extra, with the page closed
 * through AccountSecurity.finishPage when the code is empty.
 */
package com.obrorio.yylc.activity.p2c;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.common.BaseFragmentTitleActivity;
import com.obrorio.yylc.utility.AppUtils;

public class P2CSubsribeActivity extends BaseFragmentTitleActivity {
	private SubscribeFragment subscribeFragment;
	private String fundCode;
	private FragmentManager fragmentManager;

	/**
	 * A fragment already in the container is reused, so recreating the activity does not add a
	 * second one. Only a newly created fragment receives setFundCode.
	 */
	private void setupFragment() {
		fragmentManager = getSupportFragmentManager();
		subscribeFragment = (SubscribeFragment) fragmentManager.findFragmentById(R.id.fragment_content);
		if (subscribeFragment == null) {
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			subscribeFragment = new SubscribeFragment();
			subscribeFragment.setFundCode(fundCode);
			fragmentTransaction.add(R.id.fragment_content, subscribeFragment);
			fragmentTransaction.commit();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(2130903245);
		setHeaderTitle("投标情况");
		fundCode = getIntent().getStringExtra("fund_code");
		// An empty code returns before any fragment transaction runs.
		if (AppUtils.isEmpty(fundCode)) {
			AccountSecurity.finishPage(activity);
			return;
		}
		setupFragment();
	}
}
