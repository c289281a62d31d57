/*
 * Array adapter over the JSON objects of the recommended apps answer, which RecommendAppHandler
 * fills with clear and add. Each row shows the name and description, loads the icon with Picasso
 * when one is given, and opens the app's url on tap.
 */
package com.obrorio.yylc.activity.others;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.AppUtils;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

/** Recommended app rows; a tap opens the app's download page. */
public class RecommendAppAdapter extends ArrayAdapter<JSONObject> {

	public RecommendAppAdapter(Context context, AppRecommendActivity activity) {
		// Resource 0 is passed because getView inflates its own layout.
		super(context, 0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_recommend_app, parent, false);
		}
		final JSONObject app = getItem(position);
		((TextView) convertView.findViewById(R.id.recommend_app_name_tv)).setText(app.optString("name"));
		((TextView) convertView.findViewById(R.id.recommend_app_desc_tv)).setText(app.optString("desc"));
		String icon = app.optString("icon");
		// optString gives "" for a missing icon, so no load starts.
		if (!TextUtils.isEmpty(icon)) {
			Picasso.with(getContext()).load(icon).into((ImageView) convertView.findViewById(R.id.recommend_app_icon_iv));
		}
		// Each bind sets a new listener that captures this row's object, so a recycled row opens
		// the url of the app it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils.openUrl(getContext(), app.optString("url"));
			}
		});
		return convertView;
	}
}
