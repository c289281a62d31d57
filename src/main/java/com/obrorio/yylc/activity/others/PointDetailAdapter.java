package com.obrorio.yylc.activity.others;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrorio.yylc.R;

import java.util.List;
import java.util.Map;

/** Point history rows (maps keyed point_detail_title/content/time/value/operate). */
public class PointDetailAdapter extends BaseAdapter {
	private final Context context;
	private List<Map<String, Object>> data;

	public PointDetailAdapter(Context context, PointCenterActivity owner, List<Map<String, Object>> data) {
		this.context = context;
		this.data = data;
	}

	public PointDetailAdapter(Context context, PointDetailActivity owner, List data) {
		this.context = context;
		this.data = data;
	}

	public void setData(List data) {
		this.data = data;
		notifyDataSetChanged();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_point_detail, parent, false);
		}
		Map<String, Object> item = data.get(position);
		((TextView) convertView.findViewById(R.id.point_detail_title)).setText(String.valueOf(item.get("point_detail_title")));
		((TextView) convertView.findViewById(R.id.point_detail_content)).setText(String.valueOf(item.get("point_detail_content")));
		((TextView) convertView.findViewById(R.id.point_detail_time)).setText(String.valueOf(item.get("point_detail_time")));
		((TextView) convertView.findViewById(R.id.point_detail_value)).setText(
				String.valueOf(item.get("point_detail_operate")) + item.get("point_detail_value"));
		return convertView;
	}
}
