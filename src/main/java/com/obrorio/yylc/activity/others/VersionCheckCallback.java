/*
 * Routes a version-check result on VersionUpdateActivity to one of three outcomes: the failed
 * state, the update dialog, or a closing toast.
 */
package com.obrorio.yylc.activity.others;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.UpdateVersionInfo;
import com.obrorio.yylc.utility.AppUtils;

/** Version check answer: a newer version shows the update dialog, none closes it, a failure shows the failed state. */
public class VersionCheckCallback implements DataCallback<UpdateVersionInfo> {
	private final VersionUpdateActivity activity;

	public VersionCheckCallback(VersionUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(UpdateVersionInfo data, String errorDesc) {
		// A null result means the request failed, and errorDesc is ignored in that case.
		if (data == null) {
			activity.showFailedState();
		} else if (data.update || data.forceUpdate) {
			// The info is stored on the activity before the dialog is shown, so it is in place
			// when showUpdateDialog runs.
			activity.versionInfo = data;
			activity.showUpdateDialog();
		} else {
			AppUtils.showToast(activity, 2, "当前已是最新版本");
			// With no newer version the page only shows the toast and then closes.
			activity.finish();
		}
	}
}
