/*
 * Handles the server's answer to setting a login password. It always clears the loading state
 * first, then either announces success and closes the screen, or shows the error text.
 */
package com.obrorio.yylc.activity.account.user;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;
import com.obrorio.yylc.utility.AppUtils;
import com.zennevo.appkit.jsondata.CommonEventInfo;

import de.greenrobot.event.EventBus;

public class LoginPasswordCallback implements DataCallback<YYLCBaseResult> {
	private final LoginPasswordActivity host;

	public LoginPasswordCallback(LoginPasswordActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(YYLCBaseResult data, String errorDesc) {
		host.hideLoading();
		// Success needs both a result object and an empty error text; any other mix is a failure
		// and shows errorDesc.
		if (data != null && AppUtils.isEmpty(errorDesc)) {
			AppUtils.showToast(host, 2, "登录密码设置成功");
			// Posted before finish so EventBus subscribers elsewhere learn that the password was
			// set.
			EventBus.getDefault().post(new CommonEventInfo("event_set_login_psw_succ"));
			host.finish();
		} else {
			AppUtils.showToast(host, 1, errorDesc);
		}
	}
}
