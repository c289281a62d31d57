/*
 * Fills MessageDetailActivity from a detail answer once the loading state is hidden.
 */
package com.obrorio.yylc.activity.others;

import android.text.TextUtils;
import android.view.View;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.MessageDetailInfo;
import com.obrorio.yylc.utility.AppUtils;

/** Message detail answer: title and content, with the date the list passed in. */
public class MessageDetailCallback implements DataCallback<MessageDetailInfo> {
	private final MessageDetailActivity activity;

	public MessageDetailCallback(MessageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(MessageDetailInfo data, String errorDesc) {
		activity.setLoadingState(View.GONE, -1);
		if (!TextUtils.isEmpty(errorDesc)) {
			AppUtils.showToast(activity, 1, errorDesc);
		}
		// Fields are set only when both the answer and its data are present. The date always comes
		// from the activity's msgDate and never from the answer, and an error toast can appear
		// alongside shown data.
		if (data != null && data.data != null) {
			activity.titleView.setText(data.data.title);
			activity.dateView.setText(activity.msgDate);
			activity.contentView.setText(data.data.content);
		}
	}
}
