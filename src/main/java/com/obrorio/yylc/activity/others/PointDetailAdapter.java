/*
 * Shows point history rows and holds the parse step that both history screens share. addRecords
 * parses one page into five parallel lists owned by the caller, clearing them on page 1. It
 * returns the parsed root so callers can read fields such as next or balance. Callers then build
 * maps from the lists and pass them in through the constructor or setData.
 */
package com.obrorio.yylc.activity.others;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrorio.yylc.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/** Point history rows (maps keyed point_detail_title/content/time/value/operate). */
public class PointDetailAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * This adapter never edits the list; setData replaces it as a whole.
	 */
	private List<Map<String, Object>> data;

	/** owner is the point centre or the point detail page. */
	public PointDetailAdapter(Context context, Activity owner, List data) {
		this.context = context;
		this.data = data;
	}

	/**
	 * Adds the records of one answer {infos:[{title,content,time,value,operate}]} to the owner's five
	 * parallel lists, after clearing them for page 1.
	 */
	static JSONObject addRecords(String body, int pageNum, List<String> titles, List<String> contents, List<String> times,
			List<String> values, List<String> operates) throws JSONException {
		JSONObject root = new JSONObject(body);
		// Page 1 starts over, so a pull-refresh does not duplicate rows; later pages append, so
		// two pages of 10 give 20 entries.
		if (pageNum == 1) {
			titles.clear();
			contents.clear();
			times.clear();
			values.clear();
			operates.clear();
		}
		// A missing infos array throws here, after the page-1 clear, so on page 1 the lists stay
		// empty.
		JSONArray infos = root.getJSONArray("infos");
		for (int i = 0; i < infos.length(); i++) {
			JSONObject item = infos.getJSONObject(i);
			titles.add(item.optString("title"));
			contents.add(item.optString("content"));
			times.add(item.optString("time"));
			values.add(item.optString("value"));
			operates.add(item.optString("operate"));
		}
		return root;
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
		// The value cell joins operate and value, so "+" and "20" read "+20"; a missing key prints
		// as "null".
		Map<String, Object> item = data.get(position);
		((TextView) convertView.findViewById(R.id.point_detail_title)).setText(String.valueOf(item.get("point_detail_title")));
		((TextView) convertView.findViewById(R.id.point_detail_content)).setText(String.valueOf(item.get("point_detail_content")));
		((TextView) convertView.findViewById(R.id.point_detail_time)).setText(String.valueOf(item.get("point_detail_time")));
		((TextView) convertView.findViewById(R.id.point_detail_value)).setText(
				String.valueOf(item.get("point_detail_operate")) + item.get("point_detail_value"));
		return convertView;
	}
}
