/*
 * Handles the mark-all-read answer of MessageCenterActivity after hiding its loading view.
 */
package com.obrorio.yylc.activity.others;

import android.text.TextUtils;
import android.view.View;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;
import com.obrorio.yylc.utility.AppUtils;

/** Answer of "mark all read": the list shows everything read and the button goes away. */
public class MarkReadCallback implements DataCallback<YYLCBaseResult> {
	private final MessageCenterActivity activity;

	public MarkReadCallback(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(YYLCBaseResult data, String errorDesc) {
		activity.setLoadingVisibility(View.GONE);
		// An error message and a result can both arrive: the toast shows first, and any non-null
		// data still marks the list read and hides the button, while null data leaves both as they
		// were.
		if (!TextUtils.isEmpty(errorDesc)) {
			AppUtils.showToast(activity, 1, errorDesc);
		}
		if (data != null) {
			activity.markAllLocallyRead();
			activity.setRightButtonVisibility(View.GONE);
		}
	}
}
