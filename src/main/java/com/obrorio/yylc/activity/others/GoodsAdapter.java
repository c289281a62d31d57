/*
 * Builds the goods rows of AccumulatePointsActivity and PointMarketActivity from maps keyed name,
 * point, num and icon. Both public constructors take the owner's button array and click listener
 * and pass them to one private constructor. getView fills a new or recycled row, loads the icon
 * with Picasso, and records the row's exchange button at its position in the shared array. This
 * lets the owner map a clicked button back to its item.
 */
package com.obrorio.yylc.activity.others;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.base.ListAdapterBase;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

/**
 * Goods rows of the two point malls (maps with icon, name, point, num). Each row's exchange
 * button is kept in the owner's button array, where the owner's click listener finds its index.
 */
public class GoodsAdapter extends ListAdapterBase<Map<String, Object>> {
	private final List<Map<String, Object>> data;
	private final Button[] buttons;
	private final View.OnClickListener listener;

	public GoodsAdapter(Context context, AccumulatePointsActivity owner, List data) {
		this(context, data, owner.exchangeButtons, owner.clickListener);
	}

	public GoodsAdapter(Context context, PointMarketActivity owner, List<Map<String, Object>> data) {
		this(context, data, owner.goodsButtons, owner.clickListener);
	}

	private GoodsAdapter(Context context, List data, Button[] buttons, View.OnClickListener listener) {
		super(context, data);
		this.data = data;
		this.buttons = buttons;
		this.listener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_point_goods, parent, false);
		}
		Map<String, Object> item = data.get(position);
		((TextView) convertView.findViewById(R.id.goods_name_tv)).setText(String.valueOf(item.get("name")));
		((TextView) convertView.findViewById(R.id.goods_point_tv)).setText(item.get("point") + "积分");
		((TextView) convertView.findViewById(R.id.goods_num_tv)).setText("剩余" + item.get("num"));
		String icon = String.valueOf(item.get("icon"));
		ImageView iconView = (ImageView) convertView.findViewById(R.id.goods_icon_iv);
		// Picasso loads only non-empty icon strings and shows loading_img_day until the image
		// arrives.
		if (!TextUtils.isEmpty(icon)) {
			Picasso.with(context).load(icon).placeholder(R.drawable.loading_img_day).into(iconView);
		}
		Button button = (Button) convertView.findViewById(R.id.goods_exchange_bt);
		// A recycled button is moved to its new position.
		for (int i = 0; i < buttons.length; i++) {
			if (buttons[i] == button) {
				buttons[i] = null;
			}
		}
		// Positions past the array length are not recorded, so their buttons cannot be matched to
		// an index.
		if (position < buttons.length) {
			buttons[position] = button;
		}
		button.setOnClickListener(listener);
		return convertView;
	}
}
