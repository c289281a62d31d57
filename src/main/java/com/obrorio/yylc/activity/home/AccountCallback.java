/*
 * Callback for MineActivity1's account summary request.
 */
package com.obrorio.yylc.activity.home;

import com.obrorio.yylc.busi.helper.SharedPrefsHelper;
import com.obrorio.yylc.busi.jsondata.account.MineInfo;
import com.obrorio.yylc.busi.callback.DataCallback;

import in.srain.cube.views.ptr.PtrFrameLayout;

/** The mine tab's account summary: cached, shown with animation; ends the pull refresh. */
public class AccountCallback implements DataCallback<MineInfo> {
	private final MineActivity1 activity;
	private final PtrFrameLayout frame;

	public AccountCallback(MineActivity1 activity, PtrFrameLayout frame) {
		this.activity = activity;
		this.frame = frame;
	}

	@Override
	public void onFinish(MineInfo info, String errorDesc) {
		// The pull refresh ends first, even on failure or when the screen is finishing.
		if (frame != null) frame.refreshComplete();
		if (activity.isFinishing() || info == null) return;
		// The summary is stored through SharedPrefsHelper, keyed by MineActivity1's simple class
		// name, before the activity's field and display are updated.
		SharedPrefsHelper.getInstance(activity.getApplicationContext())
				.put(MineActivity1.class.getSimpleName(), info);
		activity.mineInfo = info;
		activity.showMineInfo(true, info);
	}
}
