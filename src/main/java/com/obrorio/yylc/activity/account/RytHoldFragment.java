/*
 * Adds one thing to the shared holdings fragment: it shows a history button from the base layout
 * and makes it open the RYT paid-back list.
 */
package com.obrorio.yylc.activity.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrorio.yylc.R;

/** The RYT tab of TotalAmountV2Activity: its holdings, with a way to the amounts already paid back. */
public class RytHoldFragment extends HoldAssetFragment {

    /**
     * Built through the base class's withArguments, so type and tabCount are stored the same way
     * as for other hold fragments.
     */
    public static RytHoldFragment newInstance(String type, int tabCount) {
        return withArguments(new RytHoldFragment(), type, tabCount);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the view first, and the history button is looked up inside it,
        // so it must exist in the base layout.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        View history = view.findViewById(R.id.hold_history_button);
        history.setVisibility(View.VISIBLE);
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(RYTAmountHistoryActivity.createIntent(getActivity()));
            }
        });
        return view;
    }
}
