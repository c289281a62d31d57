/*
 * The caller supplies cachePath, and the temporary pictures are taken from its "tmppic" subfolder.
 */
package com.obrorio.yylc.activity.register;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;
import com.obrorio.yylc.utility.AppUtils;
import java.io.File;

/**
 * Pictures uploaded: the temporary copies are removed and the screen closes.
 */
public class UploadFilesCallback implements DataCallback<YYLCBaseResult> {
	private final ChangeCardUploadActivity host;
	private final String cachePath;

	public UploadFilesCallback(ChangeCardUploadActivity host, String cachePath) {
		this.host = host;
		this.cachePath = cachePath;
	}

	@Override
	public void onFinish(YYLCBaseResult data, String errorDesc) {
		host.hideLoading();
		// Cleanup runs before the result is checked, so the copies are removed on failure too.
		// listFiles returns null when the folder is missing, and the guard skips that case.
		File[] files = new File(cachePath, "tmppic").listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
		if (data != null && AppUtils.isEmpty(errorDesc)) {
			AppUtils.showToast(host, 2, "材料已提交，请等待审核");
			host.finish();
		} else {
			// Only a failed result leaves the screen open for another try.
			AppUtils.showToast(host, 1, errorDesc);
		}
	}
}
