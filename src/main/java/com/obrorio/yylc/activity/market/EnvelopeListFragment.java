/*
 * Lists the red envelopes of the status given in the fragment's arguments. newInstance stores the
 * status, onCreateView wires the list to the items array and requests page 1, and onFinish refills
 * that array from the result. The fragment is its own DataCallback, so requests report back to it.
 * onDestroyView cancels a pending request, and reload lets other code fetch page 1 again.
 */
package com.obrorio.yylc.activity.market;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.market.RedEnvelopeInfo;
import com.obrorio.yylc.busi.redenvelope.RedEnvelopeAdapter;
import com.obrorio.yylc.busi.redenvelope.RedEnvelopeRequest;

import java.util.ArrayList;

/** One tab of RedEnvelopeActivity: the user's envelopes of one status (argument "status"). */
public class EnvelopeListFragment extends Fragment implements DataCallback<RedEnvelopeInfo> {
	/**
	 * One request object per fragment, reused for every reload and cancelled when the view goes.
	 */
	private final RedEnvelopeRequest request = new RedEnvelopeRequest();
	/**
	 * The adapter is given this list, so it is changed in place and never replaced.
	 */
	private final ArrayList<RedEnvelopeInfo.RedEnvelopeItemInfo> items = new ArrayList<RedEnvelopeInfo.RedEnvelopeItemInfo>();
	private RedEnvelopeAdapter adapter;
	private TextView emptyText;

	/**
	 * The status travels in the arguments Bundle, so it survives the system recreating the
	 * fragment.
	 */
	public static EnvelopeListFragment newInstance(String status) {
		EnvelopeListFragment fragment = new EnvelopeListFragment();
		Bundle args = new Bundle();
		args.putString("status", status);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_envelope_list, container, false);
		emptyText = (TextView) view.findViewById(R.id.envelope_empty_text);
		adapter = new RedEnvelopeAdapter(getActivity(), items);
		((ListView) view.findViewById(R.id.envelope_list)).setAdapter(adapter);
		// Requested after the adapter exists, so onFinish has an adapter to notify.
		reload();
		return view;
	}

	/** Loads the first page again (after an exchange added envelopes). */
	public void reload() {
		// Always page 1. getActivity and getArguments must be non-null, so call this only while
		// the fragment is attached.
		request.requestList(getActivity(), getArguments().getString("status"), 1, this);
	}

	@Override
	public void onFinish(RedEnvelopeInfo data, String errorDesc) {
		// A result is dropped if the view was never built or the fragment is no longer attached.
		if (adapter == null || getActivity() == null) {
			return;
		}
		// Replaced wholesale rather than appended; a failed load also empties the list.
		items.clear();
		if (data != null) {
			items.addAll(data.dataList);
		}
		adapter.notifyDataSetChanged();
		// On failure the error description is shown; on success, the server's emptyTip.
		emptyText.setText(data == null ? errorDesc : data.emptyTip);
		// Shown only when there are no rows: a success with zero items shows emptyTip, a success
		// with rows hides it.
		emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onDestroyView() {
		// Stops the pending request when the view is torn down.
		request.cancel();
		super.onDestroyView();
	}
}
