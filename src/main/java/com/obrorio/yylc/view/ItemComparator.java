/*
 * Compares orderNum with explicit branches rather than by subtraction, so large or negative values
 * cannot overflow; an equal orderNum gives 0.
 */
package com.obrorio.yylc.view;

import com.obrorio.yylc.busi.jsondata.product.BannerItemInfo;

import java.util.Comparator;

/** Banners in ascending orderNum. */
class ItemComparator implements Comparator<BannerItemInfo> {
	ItemComparator(AdPagersView view) {
	}

	@Override
	public int compare(BannerItemInfo a, BannerItemInfo b) {
		return a.orderNum < b.orderNum ? -1 : (a.orderNum == b.orderNum ? 0 : 1);
	}
}
