package com.obrorio.yylc.activity.register;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.register.SubbankListInfo;
import com.obrorio.yylc.utility.AppUtils;

public class SubbankListCallback implements DataCallback<SubbankListInfo> {
	private final BindBankCardActivity host;

	public SubbankListCallback(BindBankCardActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(SubbankListInfo data, String errorDesc) {
		host.dialogHelper.dismiss();
		if (data != null && AppUtils.isEmpty(errorDesc)) {
			host.subbankList = data;
			host.showPicker(4);
		} else {
			AppUtils.showToast(host, 1, errorDesc);
		}
	}
}
