/*
 * Listener for the province wheel that cascades a change downward. It records the province,
 * reloads the cities and resets the city wheel to the first city, then reloads that city's areas
 * and resets the area wheel before the region text is refreshed.
 */
package com.obrorio.yylc.activity.hk;

import com.obrorio.yylc.view.wheel.OnWheelChangedListener;
import com.obrorio.yylc.view.wheel.WheelView;
import com.obrorio.yylc.view.wheel.adapters.ArrayWheelAdapter;

/** Another province: its cities (and the first city's areas) fill the other wheels. */
class ProvinceChangeListener implements OnWheelChangedListener {
	private final HKAddressInfoActivity activity;

	ProvinceChangeListener(HKAddressInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		HKAddressInfoActivity a = activity;
		a.provinceIndex = newValue;
		a.provinceCode = a.provinceCodeList.get(newValue);
		// loadCities must run before the adapter is built, because the adapter takes cityNames as
		// loadCities filled it.
		a.loadCities(newValue);
		a.cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(a, a.cityNames));
		a.cityWheel.setCurrentItem(0);
		a.cityCode = a.cityCodeList.isEmpty() ? "" : a.cityCodeList.get(0);
		// City index 0 matches the city wheel that was just reset, so the areas loaded are the
		// first city's.
		a.loadAreas(newValue, 0);
		a.areaWheel.setViewAdapter(new ArrayWheelAdapter<String>(a, a.areaNames));
		a.areaWheel.setCurrentItem(0);
		// Empty lists give empty codes: a province with no cities leaves both cityCode and
		// areaCode as empty strings.
		a.areaCode = a.areaCodeList.isEmpty() ? "" : a.areaCodeList.get(0);
		a.updateRegionText();
	}
}
