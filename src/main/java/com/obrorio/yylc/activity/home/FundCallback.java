package com.obrorio.yylc.activity.home;

import com.obrorio.yylc.busi.helper.SharedPrefsHelper;
import com.obrorio.yylc.busi.jsondata.account.user.BasicUserInfo;
import com.obrorio.yylc.busi.callback.DataCallback;

/** The mine tab's user profile: cached and its avatar shown. */
public class FundCallback implements DataCallback<BasicUserInfo> {
	private final MineActivity1 activity;

	public FundCallback(MineActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(BasicUserInfo info, String errorDesc) {
		if (activity.isFinishing() || info == null) return;
		// The key is the class's simple name plus "_user", so it reads "MineActivity1_user" and
		// changes if the class is renamed.
		SharedPrefsHelper.getInstance(activity.getApplicationContext())
				.put(MineActivity1.class.getSimpleName() + "_user", info);
		activity.userInfo = info;
		activity.loadUserInfo(info);
	}
}
