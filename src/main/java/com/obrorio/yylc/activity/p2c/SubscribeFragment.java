/*
 * Lists the bid records of one P2C product in a fragment. onCreateView inflates the list and
 * immediately posts a request for page 1 of the records, with this fragment as the callback.
 * onFinish rebuilds the list from the reply and shows either the error or the no-records text when
 * the list is empty. The fund code must be set before the view is created, and it is saved with
 * the instance state so a recreated fragment requests the same product.
 */
package com.obrorio.yylc.activity.p2c;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.SubsribePageInfo;
import com.obrorio.yylc.busi.request.InfoRequest;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.net.RequestParam;

import java.util.ArrayList;

/** The bids of one P2C product: who (masked phone), how much and when. */
public class SubscribeFragment extends Fragment implements DataCallback<SubsribePageInfo> {
	/**
	 * Set through setFundCode before the view exists, or restored from the saved state after
	 * recreation.
	 */
	private String fundCode;
	private ArrayAdapter<String> adapter;
	private TextView emptyView;
	/**
	 * Kept so that onDestroyView can cancel a request that is still running.
	 */
	private InfoRequest<SubsribePageInfo> request;

	public void setFundCode(String fundCode) {
		this.fundCode = fundCode;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On recreation the saved code replaces the value from setFundCode, which is not set on a
		// fragment recreated by the system.
		if (savedInstanceState != null) {
			fundCode = savedInstanceState.getString("fund_code");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_p2c_subscribe, container, false);
		ListView listView = (ListView) root.findViewById(R.id.subscribe_list);
		emptyView = (TextView) root.findViewById(R.id.subscribe_empty);
		// The adapter starts empty and only onFinish fills it.
		adapter = new ArrayAdapter<String>(getActivity(), R.layout.item_p2c_subscribe, R.id.subscribe_item_text, new ArrayList<String>());
		listView.setAdapter(adapter);
		ArrayList<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("fundCode", fundCode));
		// Only the first page is requested, so the list shows just the records on page 1.
		params.add(new RequestParam("pageNum", "1"));
		request = new InfoRequest<SubsribePageInfo>(getActivity());
		request.post(ApiUrls.BASE_URL + "p2c/subscribeList.do", params, SubsribePageInfo.class, this);
		return root;
	}

	@Override
	public void onFinish(SubsribePageInfo data, String errorDesc) {
		// A reply can arrive after the fragment has left its activity; returning early keeps it
		// from touching views that are gone.
		if (getActivity() == null) {
			return;
		}
		// Clearing first means a second reply replaces the rows instead of adding to them.
		adapter.clear();
		if (data != null) {
			for (SubsribePageInfo.SubsribeItemInfo item : data.purchaseRecordVOs) {
				// Each row is phone, amount with "元", and date, separated by four spaces, for
				// example an amount of 100 is shown as "100元".
				adapter.add(item.phone + "    " + item.amount + "元    " + item.date);
			}
		}
		// The text is chosen before the visibility check: a failed request shows errorDesc, and a
		// successful one with no rows shows "暂无投标记录".
		emptyView.setText(data == null ? errorDesc : "暂无投标记录");
		// The empty view appears only when there are no rows, so a reply with 3 records hides it.
		emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("fund_code", fundCode);
	}

	@Override
	public void onDestroyView() {
		// Cancelling before the view is torn down keeps the pending reply from being handled once
		// the view has gone.
		request.cancel();
		super.onDestroyView();
	}
}
