/*
 * Each instance owns a requester and a list of text rows; onCreateView asks for page 1 of its
 * type's holdings, onFinish fills the total and the rows, and onDestroyView cancels anything still
 * pending.
 */
package com.obrorio.yylc.activity.account;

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
import com.obrorio.yylc.busi.jsondata.account.RYTAccountInfo;

import java.util.ArrayList;

/** One tab of TotalAmountV2Activity: the total and the holdings of one asset type (argument "type"). */
public class HoldAssetFragment extends Fragment implements DataCallback<RYTAccountInfo> {
    final HoldTypeRequester requester = new HoldTypeRequester();
    private final ArrayList<String> rows = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    TextView totalText;

    public static HoldAssetFragment newInstance(String type, int tabCount) {
        return withArguments(new HoldAssetFragment(), type, tabCount);
    }

    /**
     * Generic over the fragment class; puts type and count in the arguments and returns the same
     * fragment, and count is not read in this class.
     */
    static <F extends Fragment> F withArguments(F fragment, String type, int tabCount) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putInt("count", tabCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hold_asset, container, false);
        totalText = (TextView) view.findViewById(R.id.hold_total_text);
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows);
        ((ListView) view.findViewById(R.id.hold_list)).setAdapter(adapter);
        // Sent on every view creation, so a view rebuilt from the back stack loads the holdings
        // again.
        requester.requestHoldAssets(getActivity(), getArguments().getString("type"), 1, this);
        return view;
    }

    @Override
    public void onFinish(RYTAccountInfo data, String errorDesc) {
        // A response that arrives after the view or the activity is gone is dropped, so no views
        // of a destroyed fragment are touched.
        if (adapter == null || getActivity() == null) {
            return;
        }
        if (data == null) {
            totalText.setText(errorDesc);
            return;
        }
        totalText.setText(getString(R.string.hold_total, data.totalFund));
        // Rows are replaced, not appended, and only page 1 is ever requested here.
        rows.clear();
        for (RYTAccountInfo.RYTAmountItemInfo item : data.datas) {
            // Each row is the title and the amount joined by two spaces.
            rows.add(item.prodTitle + "  " + item.amount);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Cancelled before the view goes away, pairing with the request made in onCreateView.
        requester.cancelRequests();
        super.onDestroyView();
    }
}
