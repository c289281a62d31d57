/*
 * Adapter that reads MessageCenterActivity.messageItems directly, so it reflects the list only
 * after the activity changes it and calls notifyDataSetChanged.
 */
package com.obrorio.yylc.activity.others;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.jsondata.MessageCenterInfo.MessageCenterItemInfo;

/** Rows of the message centre over the owner's messageItems; unread rows (state "2") show a dot. */
public class MessageListAdapter extends BaseAdapter {
	private final MessageCenterActivity activity;

	public MessageListAdapter(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.messageItems.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.messageItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they do not stay stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when no recycled row is offered; below, every field of a
		// recycled row is overwritten, the dot included.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_message_center, parent, false);
		}
		MessageCenterItemInfo item = activity.messageItems.get(position);
		((TextView) convertView.findViewById(R.id.msg_item_title_tv)).setText(item.title);
		((TextView) convertView.findViewById(R.id.msg_item_time_tv)).setText(item.date);
		((TextView) convertView.findViewById(R.id.msg_item_content_tv)).setText(item.content);
		// INVISIBLE rather than GONE keeps the dot's space, so read and unread rows line up; any
		// state other than "2" counts as read.
		convertView.findViewById(R.id.msg_item_unread_iv).setVisibility("2".equals(item.state) ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
