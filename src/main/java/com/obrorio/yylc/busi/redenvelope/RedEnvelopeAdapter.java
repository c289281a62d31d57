/*
 * Binds red envelope items to list rows, reusing recycled rows, and marks the row whose
 * giftDetailNo equals the selected number.
 */
package com.obrorio.yylc.busi.redenvelope;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.base.ListAdapterBase;
import com.obrorio.yylc.busi.jsondata.market.RedEnvelopeInfo;

import org.apache.commons.lang3.StringUtils;

import java.util.List;

/** Red envelope rows: amount, description, validity; the one already chosen is marked. */
public class RedEnvelopeAdapter extends ListAdapterBase<RedEnvelopeInfo.RedEnvelopeItemInfo> {
	private String selectedNo;

	public RedEnvelopeAdapter(Context context, List<RedEnvelopeInfo.RedEnvelopeItemInfo> data) {
		super(context, data);
	}

	/**
	 * Only rows bound afterwards see the change, so the list must redraw for visible rows to
	 * update. A null value marks no row.
	 */
	public void setSelectedNo(String selectedNo) {
		this.selectedNo = selectedNo;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : inflater.inflate(R.layout.item_red_envelope, parent, false);
		RedEnvelopeInfo.RedEnvelopeItemInfo item = getItem(position);
		((TextView) view.findViewById(R.id.envelope_amount_text)).setText(item.amount);
		((TextView) view.findViewById(R.id.envelope_desc_text)).setText(item.giftDesc);
		((TextView) view.findViewById(R.id.envelope_time_text)).setText(item.effectEndTime);
		// Visibility is set both ways on every bind, because a recycled row may still carry the
		// mark from the item it showed before.
		view.findViewById(R.id.envelope_selected_icon).setVisibility(
				selectedNo != null && StringUtils.equals(selectedNo, item.giftDetailNo) ? View.VISIBLE : View.GONE);
		return view;
	}
}
