/*
 * Ends the avatar upload on AccCenterActivity after hiding loading. On success, the uploaded local
 * file appears in avatarView, the hint is hidden, accountInfo.setImg is marked and a success toast
 * shows. On failure, errorDesc is toasted.
 */
package com.obrorio.yylc.activity.others;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;
import com.obrorio.yylc.busi.callback.DataCallback;
import com.zennevo.appkit.toast.ToastUtil;

import java.io.File;

/** Answer of the avatar upload: shows the new picture and hides the red-dot hint. */
public class AvatarUploadCallback implements DataCallback<YYLCBaseResult> {
	private final AccCenterActivity activity;
	private final File file;

	public AvatarUploadCallback(AccCenterActivity activity, File file) {
		this.activity = activity;
		this.file = file;
	}

	@Override
	public void onFinish(YYLCBaseResult data, String errorDesc) {
		activity.hideLoading();
		if (data != null) {
			// Shown from the file kept since construction, not from a server copy.
			activity.avatarView.setImageURI(android.net.Uri.fromFile(file));
			activity.avatarHint.setVisibility(android.view.View.GONE);
			// Updated in the cached account info so later reads of setImg see the avatar as set.
			activity.accountInfo.setImg = true;
			ToastUtil.show(activity.getApplicationContext(), ToastUtil.TYPE_SUCCESS, "头像上传成功");
		} else if (!android.text.TextUtils.isEmpty(errorDesc)) {
			ToastUtil.show(activity.getApplicationContext(), ToastUtil.TYPE_ERROR, errorDesc);
		}
	}
}
