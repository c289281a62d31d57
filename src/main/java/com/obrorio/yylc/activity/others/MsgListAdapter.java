/*
 * Binds each message map to a new or recycled row and, while binding, stores that row's views in
 * the owning activity's arrays so the activity can restyle the row later. MsgListCallback sizes
 * those arrays to the map count before it builds this adapter. getView therefore writes only
 * indices below itemViews.length.
 */
package com.obrorio.yylc.activity.others;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrorio.yylc.R;

import java.util.List;
import java.util.Map;

/** Rows of the old message list (msg_title, msg_time, msg_content, msg_state); records each row's views for setItemRead. */
public class MsgListAdapter extends BaseAdapter {
	private final MsgCenterActivity activity;
	/**
	 * This is the same list object as activity.msgMaps, so ReadAllReceiver's in-place edits show
	 * here after notifyDataSetChanged.
	 */
	private final List<Map> data;

	public MsgListAdapter(MsgCenterActivity activity, List data) {
		this.activity = activity;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_message_center, parent, false);
		}
		Map item = data.get(position);
		TextView title = (TextView) convertView.findViewById(R.id.msg_item_title_tv);
		TextView time = (TextView) convertView.findViewById(R.id.msg_item_time_tv);
		TextView content = (TextView) convertView.findViewById(R.id.msg_item_content_tv);
		title.setText(String.valueOf(item.get("msg_title")));
		time.setText(String.valueOf(item.get("msg_time")));
		content.setText(String.valueOf(item.get("msg_content")));
		// A row past the end of the arrays is still shown but not stored; for example, with arrays
		// of 10, position 10 skips this block.
		if (position < activity.itemViews.length) {
			activity.itemViews[position] = convertView;
			activity.titleViews[position] = title;
			activity.timeViews[position] = time;
			activity.contentViews[position] = content;
			// Only a state of "1" counts as read; any other value, or a missing key, passes false.
			activity.setItemRead(position, "1".equals(item.get("msg_state")));
		}
		return convertView;
	}
}
