/*
 * Opens MessageDetailActivity for a clicked message row.
 */
package com.obrorio.yylc.activity.others;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obrorio.yylc.busi.jsondata.MessageCenterInfo.MessageCenterItemInfo;

/** A message row opens its detail (msg_id, msg_date) and counts as read from then on. */
public class MessageItemClickListener implements AdapterView.OnItemClickListener {
	private final MessageCenterActivity activity;

	public MessageItemClickListener(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Any item that is not a MessageCenterItemInfo is ignored.
		if (item instanceof MessageCenterItemInfo) {
			MessageCenterItemInfo info = (MessageCenterItemInfo) item;
			Intent intent = new Intent(activity, MessageDetailActivity.class);
			intent.putExtra("msg_id", info.id);
			intent.putExtra("msg_date", info.date);
			activity.startActivity(intent);
			// The state is set to read only in memory, after the detail is started, and
			// notifyDataSetChanged redraws the row without its unread dot; no request is made
			// here.
			info.state = "1";
			activity.listAdapter.notifyDataSetChanged();
		}
	}
}
