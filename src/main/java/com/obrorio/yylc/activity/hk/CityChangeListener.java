/*
 * Listener for the city wheel: it records the city, reloads that city's areas into areaNames and
 * areaCodeList, then rebuilds the area wheel and selects its first entry.
 */
package com.obrorio.yylc.activity.hk;

import com.obrorio.yylc.view.wheel.OnWheelChangedListener;
import com.obrorio.yylc.view.wheel.WheelView;
import com.obrorio.yylc.view.wheel.adapters.ArrayWheelAdapter;

/** Another city: its areas fill the area wheel. */
class CityChangeListener implements OnWheelChangedListener {
	private final HKAddressInfoActivity activity;

	CityChangeListener(HKAddressInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		HKAddressInfoActivity a = activity;
		a.cityIndex = newValue;
		a.cityCode = a.cityCodeList.get(newValue);
		// The province index is read from the wheel itself, so the areas loaded belong to the
		// province shown now.
		a.loadAreas(a.provinceWheel.getCurrentItem(), newValue);
		a.areaWheel.setViewAdapter(new ArrayWheelAdapter<String>(a, a.areaNames));
		a.areaWheel.setCurrentItem(0);
		// A city with no areas leaves areaCode as an empty string instead of failing on get(0).
		a.areaCode = a.areaCodeList.isEmpty() ? "" : a.areaCodeList.get(0);
		a.updateRegionText();
	}
}
