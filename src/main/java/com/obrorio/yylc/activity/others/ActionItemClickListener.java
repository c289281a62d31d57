/*
 * Each poster gets its own instance bound to its item. A click passes the item's activeUrl through
 * AppUtils.getImageUrl and opens the result with BuyNavigator.openWebPage. An empty activeUrl
 * makes the click do nothing.
 */
package com.obrorio.yylc.activity.others;

import android.view.View;

import com.obrorio.yylc.busi.jsondata.ActionCenterInfo;
import com.obrorio.yylc.busi.navigation.BuyNavigator;
import com.obrorio.yylc.utility.AppUtils;

/** A poster of an open campaign opens the campaign's page in the app (a server path made a full url). */
public class ActionItemClickListener implements View.OnClickListener {
	private final ActionCenterActivity activity;
	private final ActionCenterInfo.ActionCenterItemInfo item;

	public ActionItemClickListener(ActionCenterActivity activity, ActionCenterInfo.ActionCenterItemInfo item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (!AppUtils.isEmpty(item.activeUrl)) {
			BuyNavigator.openWebPage(activity, AppUtils.getImageUrl(item.activeUrl));
		}
	}
}
