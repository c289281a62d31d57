package com.obrorio.yylc.activity.register;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;
import com.obrorio.yylc.utility.AppUtils;

public class ChangeCardCallback implements DataCallback<YYLCBaseResult> {
	private final ChangeCardActivity host;

	public ChangeCardCallback(ChangeCardActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(YYLCBaseResult data, String errorDesc) {
		host.hideLoading();
		if (data != null && AppUtils.isEmpty(errorDesc)) {
			AppUtils.showToast(host, 2, "银行卡信息已提交");
			host.onTradeSuccess();
		} else {
			AppUtils.showToast(host, 1, errorDesc);
		}
	}
}
