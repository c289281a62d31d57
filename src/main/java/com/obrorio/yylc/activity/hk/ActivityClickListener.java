/*
 * One click listener for the HK address screen, branching on the view id and on whether the region
 * wheels are open. It calls back into HKAddressInfoActivity and toggles the visibility of its
 * wheelContainer.
 */
package com.obrorio.yylc.activity.hk;

import android.view.View;

import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ClickListener;

/**
 * Clicks of the HK address screen: save the email or the postal address, open the region wheels
 * (closing them shows the chosen region), turn the card between the email and the postal side.
 */
class ActivityClickListener extends ClickListener {
	private final HKAddressInfoActivity activity;

	ActivityClickListener(HKAddressInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.hk_address_first_btn) {
			// The number tells submitAddress which side is saved: 1 comes from the first side's
			// button, 2 from the second side's submit.
			activity.submitAddress(1);
		} else if (id == R.id.hk_address_two_submit) {
			activity.submitAddress(2);
		} else if (id == R.id.hk_address_detail_region_lable) {
			// The keyboard is hidden and checkDataValidity runs before the wheels become visible.
			AppUtils.hideSoftInput(activity);
			activity.checkDataValidity();
			activity.wheelContainer.setVisibility(View.VISIBLE);
		} else if (id == R.id.hk_address_detail_lable) {
			activity.flipAnimate(activity.state);
		} else if (activity.isWheelShowing()) {
			activity.wheelContainer.setVisibility(View.GONE);
			activity.updateRegionText();
		} else if (id == R.id.core_title_right || id == R.id.core_title_right_text) {
			activity.flipAnimate(activity.state);
		} else {
			AppUtils.hideSoftInput(activity);
		}
	}
}
