/*
 * Listener for the area wheel: it stores the new index and its code in the address activity, then
 * refreshes the shown region text.
 */
package com.obrorio.yylc.activity.hk;

import com.obrorio.yylc.view.wheel.OnWheelChangedListener;
import com.obrorio.yylc.view.wheel.WheelView;

/** Another area is the chosen one. */
class AreaChangeListener implements OnWheelChangedListener {
	private final HKAddressInfoActivity activity;

	AreaChangeListener(HKAddressInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		activity.areaIndex = newValue;
		// newValue indexes areaCodeList, so the list must line up with the wheel's items.
		activity.areaCode = activity.areaCodeList.get(newValue);
		activity.updateRegionText();
	}
}
