package com.obrorio.yylc.activity.account.user;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;
import com.obrorio.yylc.utility.AppUtils;

public class LoginPasswordCallback implements DataCallback<YYLCBaseResult> {
	private final LoginPasswordActivity host;

	public LoginPasswordCallback(LoginPasswordActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(YYLCBaseResult data, String errorDesc) {
		host.hideLoading();
		if (data != null && AppUtils.isEmpty(errorDesc)) {
			AppUtils.showToast(host, 2, "登录密码设置成功");
			host.finish();
		} else {
			AppUtils.showToast(host, 1, errorDesc);
		}
	}
}
