/*
 * Click handler for the chart screen, chosen by view id: part_chart_view opens the holdings screen
 * with the activity's current totalAmount, and any other view it is attached to opens the balance
 * screen.
 */
package com.obrorio.yylc.activity.account;

import android.view.View;

import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.ClickListener;

/** The two rings of TotalAmountChartActivity: the invested part opens the holdings, the rest the balance. */
public class ChartClickListener extends ClickListener {
    private final TotalAmountChartActivity activity;

    public ChartClickListener(TotalAmountChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.part_chart_view) {
            activity.startActivity(TotalAmountV2Activity.newIntent(activity, activity.totalAmount));
        } else {
            activity.startActivity(RemainAmountActivity.createIntent(activity));
        }
    }
}
