/*
 * Lets the user pick a red envelope for a fund order. The fund code and amount come from the
 * launching intent or from saved state. If either is missing, the activity hands off to
 * AccountSecurity.handleInvalidArguments; otherwise it sets up the list header and starts the base
 * class refresh, which calls loadData and then RedEnvelopeRequest. Tapping an envelope other than
 * the one already selected posts an EventBus event carrying it, and the activity then finishes.
 * Any pending request is cancelled in onDestroy.
 */
package com.obrorio.yylc.activity.market;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.base.BaseListActivity;
import com.obrorio.yylc.base.ListAdapterBase;
import com.obrorio.yylc.busi.jsondata.market.RedEnvelopeInfo;
import com.obrorio.yylc.busi.redenvelope.RedEnvelopeAdapter;
import com.obrorio.yylc.busi.redenvelope.RedEnvelopeRequest;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.common.MoreCommonView;
import com.zennevo.appkit.jsondata.CommonEventInfo;
import org.apache.commons.lang3.StringUtils;

public class UseRedEnvelopeActivity extends
		BaseListActivity<RedEnvelopeInfo, RedEnvelopeInfo.RedEnvelopeItemInfo> implements
		AdapterView.OnItemClickListener {

	private RedEnvelopeRequest requestHelper = new RedEnvelopeRequest();
	private String fundCode;
	private String amount;
	String selectedNo;

	MoreCommonView emptyView;

	/**
	 * The extra keys match the ones read in loadArguments and written in onSaveInstanceState.
	 */
	public static Intent createIntent(Context context, String fundCode,
			String amount, String selectedRedEnvelopeNo) {
		Intent intent = new Intent();
		intent.setClass(context, UseRedEnvelopeActivity.class);
		intent.putExtra("fundCode", fundCode);
		intent.putExtra("amount", amount);
		intent.putExtra("selectedRedEnvelopeNo", selectedRedEnvelopeNo);
		return intent;
	}

	/**
	 * Saved state, when present, overrides the intent extras. Returns true only when amount and
	 * fundCode are both non-blank, so an amount of "  " fails. selectedNo may stay null.
	 */
	private boolean loadArguments(Bundle savedInstanceState) {
		fundCode = getIntent().getStringExtra("fundCode");
		amount = getIntent().getStringExtra("amount");
		selectedNo = getIntent().getStringExtra("selectedRedEnvelopeNo");

		if (savedInstanceState != null) {
			fundCode = savedInstanceState.getString("fundCode");
			amount = savedInstanceState.getString("amount");
			selectedNo = savedInstanceState.getString("selectedRedEnvelopeNo");
		}

		return !StringUtils.isBlank(amount) && !StringUtils.isBlank(fundCode);
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	protected void loadData() {
		requestRedEnvelopes();
	}

	@Override
	protected String getEmptyText() {
		return null;
	}

	@Override
	protected ListAdapterBase<RedEnvelopeInfo.RedEnvelopeItemInfo> createAdapter() {
		return new RedEnvelopeAdapter(this, dataList);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When the arguments are invalid, initViews and startRefresh are skipped.
		if (!loadArguments(savedInstanceState)) {
			AccountSecurity.handleInvalidArguments(this);
		} else {
			initViews();
			startRefresh();
		}
	}

	@Override
	protected void onDestroy() {
		if (requestHelper != null) {
			requestHelper.cancel();
		}

		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position is offset by the list's header views (the tip view added in initViews). The event is
		// posted only when the clicked envelope differs from the one already selected. The
		// activity finishes either way once an envelope is clicked; header taps are ignored.
		if (position < listView.getHeaderViewsCount()) {
			return;
		}
		// Example: with the single tip header, position 1 maps to dataList index 0.
		if (!StringUtils.equals(dataList.get(position - listView.getHeaderViewsCount()).giftDetailNo,
				selectedNo)) {
			CommonEventInfo eventInfo = new CommonEventInfo(
					"event_use_red_envelope_succ");
			eventInfo.object = dataList.get(position - listView.getHeaderViewsCount());
			de.greenrobot.event.EventBus.getDefault().post(eventInfo);
		}

		finish();
	}

	@Override
	protected void onRestoreInstanceState(Bundle state) {
		// Restores the fields before the base restore. The validity result is ignored here, since
		// onCreate already checked the same saved state.
		loadArguments(state);
		super.onRestoreInstanceState(state);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("fundCode", fundCode);
		outState.putString("amount", amount);
		outState.putString("selectedRedEnvelopeNo", selectedNo);
		super.onSaveInstanceState(outState);
	}

	/**
	 * The hotline view lives inside the header and starts hidden. The cast of listAdapter relies
	 * on createAdapter returning a RedEnvelopeAdapter, which is then given the current selection.
	 */
	private void initViews() {
		setTitleText("使用红包");
		setTitleRightVisibility(View.GONE);

		listView.setOnItemClickListener(this);

		View customView = getLayoutInflater().inflate(
				R.layout.layout_red_envelope_top_tip_view, null);
		listView.addHeaderView(customView);

		emptyView = (MoreCommonView) customView
				.findViewById(R.id.customer_service_hotline_layout);
		emptyView.setVisibility(View.GONE);
		emptyView.setOnClickListener(new HotlineClickListener(this));

		RedEnvelopeAdapter adapter = (RedEnvelopeAdapter) listAdapter;
		adapter.setSelectedNo(selectedNo);
	}

	private void requestRedEnvelopes() {
		// pageIndex comes from the base list class, and the results go to RedEnvelopeListCallback.
		requestHelper.request(UseRedEnvelopeActivity.this, fundCode, amount, pageIndex,
				new RedEnvelopeListCallback(this));
	}
}
